/*
 * Differs from SlideFromBottomPopup only in one label and two overrides: cameraEvent and
 * galleryEvent return the event numbers for the camera and gallery rows, and the constructor
 * relabels the tvHeaderFromSD row.
 */
package com.example.bitcoiner.printchicken.widget;

import android.app.Activity;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;

/**
 * Bottom popup to pick where a new avatar comes from: the album cover popup with the avatar's
 * events. "拍照" (tvTakeHeader) posts ClassEvent(4), "从手机相册选择" (tvHeaderFromSD) posts
 * ClassEvent(5); both close the popup first. "取消" (tvCancel) and a tap outside the panel only
 * close it.
 */
public class BasicSlideFromBottomPopup extends SlideFromBottomPopup {

    public BasicSlideFromBottomPopup(Activity context) {
        // super must run first; popupView is read only after it, to relabel the gallery row.
        super(context);
        ((TextView) popupView.findViewById(R.id.tvHeaderFromSD)).setText("从手机相册选择");
    }

    @Override
    protected int cameraEvent() {
        return 4;
    }

    @Override
    protected int galleryEvent() {
        return 5;
    }
}
