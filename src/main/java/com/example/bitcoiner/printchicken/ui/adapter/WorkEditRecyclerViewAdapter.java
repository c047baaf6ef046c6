/*
 * Binds a user's print works into itemmywork rows: a picture, the view name and a selection icon
 * with an optional tint. The caller supplies the selected ids through setmlist and switches edit
 * mode with setnotifi, which rebinds every row. fillData then decides each row's look from both.
 * The base class owns the item list and calls fillData for each bound position.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MyworkEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of print works with an edit mode, following the same selection rules as
 * SpecialEditRecyclerViewAdapter. Selection values are print ids.
 */
public class WorkEditRecyclerViewAdapter extends BGARecyclerViewAdapter<MyworkEntity.DataEntity.PrintListEntity> {
    /**
     * Holds the open swipe layouts that closeOpenedSwipeItemLayoutWithAnim closes.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * Keys are not read here; only the values count, and each is compared with an item's print id.
     */
    private Map<Integer, String> mList = new HashMap<Integer, String>();
    private boolean isrefre;

    public WorkEditRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.itemmywork);
    }


    /**
     * Keeps the caller's map object itself, so selecting or deselecting in it needs a rebind, such
     * as setnotifi, before the rows change.
     */
    public void setmlist(Map<Integer, String> mListSelect) {

        mList = mListSelect;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    /**
     * notifyDataSetChanged sends every row through fillData again with the new edit flag.
     */
    public void setnotifi(boolean isrefre){
        this.isrefre=isrefre;
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, MyworkEntity.DataEntity.PrintListEntity model) {
        // The list_pic string goes straight to Uri.parse, and the image view loads the resulting
        // URI.
        Uri uri = Uri.parse(model.getList_pic());
        viewHolderHelper.getImageView(R.id.my_image_view).setImageURI(uri);
        viewHolderHelper.setText(R.id.tv_title_name, model.getView_name());

        ImageView itemselet= (ImageView) viewHolderHelper.getView(R.id.iv_select);

        SimpleDraweeView my_image_view= (SimpleDraweeView) viewHolderHelper.getView(R.id.my_image_view);
        if(isrefre){

            itemselet.setVisibility(View.VISIBLE);

        }else{
            // Outside edit mode the picture tint is also reset to fully transparent.
            itemselet.setVisibility(View.GONE);
            my_image_view.setColorFilter(Color.parseColor("#00000000"));
        }
        // This check overrides the edit-mode branch. A selected print id gets the checked icon and
        // a #77000000 overlay; every other row hides the icon and clears the overlay, even in edit
        // mode.
        if(mList.containsValue(model.getPrint_id())){
            itemselet.setVisibility(View.VISIBLE);
            itemselet.setImageResource(R.drawable.icon_xuanzhong);
            my_image_view.setColorFilter(Color.parseColor("#77000000"));
        }else if(!mList.containsValue(model.getPrint_id())){
            itemselet.setVisibility(View.GONE);
            my_image_view.setColorFilter(Color.parseColor("#00000000"));
        }

    }


    /**
     * 关闭已经处于打开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // Cleared after the loop so the list is not modified during iteration; the next open
        // starts from an empty list.
        mOpenedSil.clear();
    }


}
