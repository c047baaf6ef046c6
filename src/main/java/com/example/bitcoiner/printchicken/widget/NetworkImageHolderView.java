/*
 * Holder for one banner page: createView builds a full-size drawee view with center-crop scaling,
 * and UpdateUI loads the page's URL string into it. The holder keeps the view it made, so UpdateUI
 * must follow createView on the same holder.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One banner page: a picture loaded from its URL.
 */
public class NetworkImageHolderView implements Holder<String> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page and trims the overflow, so pictures of any aspect ratio leave
        // no empty bands.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        if (data != null) {
            imageView.setImageURI(Uri.parse(data));
        } else {
            // A null URL clears the image, so the view shows no earlier picture.
            imageView.setImageURI((Uri) null);
        }
    }
}
