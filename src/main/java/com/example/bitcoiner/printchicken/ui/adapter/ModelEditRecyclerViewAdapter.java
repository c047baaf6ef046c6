/*
 * Fills each row of an editable model list with the model's picture, name, view count and like
 * count, and adds a label for its review status. Selection is driven by the caller's map passed to
 * setmlist: a model whose view id is among the map's values gets the checked icon and a dark
 * overlay. setnotifi stores the selection-mode flag and redraws every row; no child clicks are
 * registered.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.MyModelList;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelEditRecyclerViewAdapter extends BGARecyclerViewAdapter<MyModelList.DataEntity.ModelListEntity> {
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * Shared with the caller by reference; only its values are compared, against each model's view
     * id.
     */
    private Map<Integer, String> mList = new HashMap<>();
    private boolean isrefre;

    public void setmlist(Map<Integer, String> mListSelect) {
        this.mList = mListSelect;
    }

    public ModelEditRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.itemtwo_mymodel_activity);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    public void setnotifi(boolean isrefre) {
        this.isrefre = isrefre;
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, MyModelList.DataEntity.ModelListEntity model) {
        Uri uri = Uri.parse(model.getList_pic());
        viewHolderHelper.getImageView(R.id.my_image_view).setImageURI(uri);
        viewHolderHelper.setText(R.id.tv_title_name, model.getName());
        viewHolderHelper.setText(R.id.tv_count_look, model.getView_count());
        viewHolderHelper.setText(R.id.tv_hearth_count, model.getLike_count());
        ImageView itemselet = viewHolderHelper.getView(R.id.iv_select);
        SimpleDraweeView my_image_view = (SimpleDraweeView) viewHolderHelper.getView(R.id.my_image_view);
        TextView tv_show = (TextView) viewHolderHelper.getView(R.id.tv_show);
        // Status "1" clears the overlay and hides the label. "-1", "-2" and "-9" apply a
        // semi-transparent black overlay (alpha 0x77) and show the labels under review (审核中),
        // review failed (审核未通过) and deleted (已删除). Any other status leaves the recycled view's
        // earlier filter and label as they were.
        if (model.getStatus().equals("1")) {
            my_image_view.setColorFilter(Color.parseColor("#00000000"));
            tv_show.setVisibility(View.GONE);
        } else if (model.getStatus().equals("-1")) {
            my_image_view.setColorFilter(Color.parseColor("#77000000"));
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText("审核中");
        } else if (model.getStatus().equals("-2")) {
            my_image_view.setColorFilter(Color.parseColor("#77000000"));
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText("审核未通过");
        } else if (model.getStatus().equals("-9")) {
            my_image_view.setColorFilter(Color.parseColor("#77000000"));
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText("已删除");
        }
        // When selection mode is off, the selector is hidden and the overlay is cleared.
        if (isrefre) {
            itemselet.setVisibility(View.VISIBLE);
        } else {
            itemselet.setVisibility(View.GONE);
            my_image_view.setColorFilter(Color.parseColor("#00000000"));
        }
        // One of these two branches always runs and sets both the selector visibility and the
        // filter, so they decide the final look. For example, a model with status "-1" that is not
        // in mList ends with no overlay but still shows its under-review label.
        if (mList.containsValue(model.getView_id())) {
            itemselet.setVisibility(View.VISIBLE);
            itemselet.setImageResource(R.drawable.icon_xuanzhong);
            my_image_view.setColorFilter(Color.parseColor("#77000000"));

        } else if (!mList.containsValue(model.getView_id())) {
            itemselet.setVisibility(View.GONE);
            my_image_view.setColorFilter(Color.parseColor("#00000000"));

        }
    }


    /**
     * Closes each recorded swipe layout with animation and then empties the list.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
}
