/*
 * Fills each row of a followed-designer list. The header picture string is parsed into a Uri for
 * the avatar image, and the nickname is written to the name, description and field text views.
 * Taps on the avatar and on image_btn are registered as item-child clicks, so the adapter's child
 * click listener handles them.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.FollowDesignerEntity;

import java.util.ArrayList;
import java.util.List;

public class MyFollowDesignRvAdapter extends BGARecyclerViewAdapter<FollowDesignerEntity.DataEntity.DesignerListEntity> {
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private boolean isrefre;
    public MyFollowDesignRvAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.itemfans);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.my_image_view_two);
        viewHolderHelper.setItemChildClickListener(R.id.image_btn);

    }
    /**
     * Stores the flag and redraws every row.
     */
    public void setnotifi(boolean isrefre){
        this.isrefre = isrefre;
        notifyDataSetChanged();
    }
    @Override
    public void fillData(final BGAViewHolderHelper viewHolderHelper, int position, final FollowDesignerEntity.DataEntity.DesignerListEntity designerListEntity) {

        Uri uri = Uri.parse(designerListEntity.getHeader_pic());
        viewHolderHelper.getImageView(R.id.my_image_view_two).setImageURI(uri);
        viewHolderHelper.setText(R.id.tv_designer_name, designerListEntity.getNickname());
        // The description and field views both show the nickname, like the name view.
        viewHolderHelper.setText(R.id.tv_designer_desic, designerListEntity.getNickname());
        viewHolderHelper.setText(R.id.tv_designer_field, designerListEntity.getNickname());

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
