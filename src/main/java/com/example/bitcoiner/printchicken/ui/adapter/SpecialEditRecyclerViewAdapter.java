/*
 * Binds ModelListEntityTwo items into itemtwo rows of a RecyclerView: picture, author avatar,
 * name, author name, like count and a selection mark. A row appears selected when its view_id is
 * among the values of the map given through setmlist. setnotifi toggles the edit flag and rebinds
 * every row. The library base class holds the item list and calls fillData for each row with its
 * view holder helper.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntityTwo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialEditRecyclerViewAdapter extends BGARecyclerViewAdapter<ModelListEntityTwo> {
    /**
     * Swipe layouts that are currently open; closeOpenedSwipeItemLayoutWithAnim closes them and
     * empties the list.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * Only the values are read, as view ids; the keys play no part in binding.
     */
    private Map<Integer, String> mList = new HashMap<Integer, String>();
    private boolean isrefre;

    public SpecialEditRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.itemtwo);
    }


    /**
     * Stores the caller's map itself, not a copy, so later edits to it show the next time rows are
     * bound. It does not refresh any rows by itself.
     */
    public void setmlist(Map<Integer, String> mListSelect) {

        mList = mListSelect;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {



    }

    /**
     * Sets the edit flag, then calls notifyDataSetChanged so that every visible row runs fillData
     * again with the new flag.
     */
    public void setnotifi(boolean isrefre){
        this.isrefre=isrefre;
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, ModelListEntityTwo model) {
        // Uri.parse receives the raw list_pic and user_header strings, and each image view loads
        // whatever URI results.
        Uri uri = Uri.parse(model.getList_pic());
        viewHolderHelper.getImageView(R.id.my_image_view).setImageURI(uri);
        Uri uris = Uri.parse(model.getUser_header());
        viewHolderHelper.getImageView(R.id.my_image_view_two).setImageURI(uris);
        viewHolderHelper.setText(R.id.tv_title_name, model.getName());
        viewHolderHelper.setText(R.id.text, model.getAuthor_name());
        viewHolderHelper.setText(R.id.tv_count,model.getLike_count());

        ImageButton itemselet= (ImageButton) viewHolderHelper.getView(R.id.id_item_select);

        SimpleDraweeView my_image_view= (SimpleDraweeView) viewHolderHelper.getView(R.id.my_image_view);
        // Sets only a first state. The selection check below always sets the visibility again, so
        // a row not in the map keeps its mark hidden even in edit mode.
        if(isrefre){

            itemselet.setVisibility(View.VISIBLE);

        }else{
            itemselet.setVisibility(View.GONE);
            my_image_view.setColorFilter(Color.parseColor("#00000000"));
        }
        // containsValue scans every value in the map, so each bind costs time linear in the
        // selection size. Selected rows get the checked icon and a #77000000 tint over the
        // picture; #00000000 removes the tint.
        if(mList.containsValue(model.getView_id())){
            itemselet.setVisibility(View.VISIBLE);
            itemselet.setImageResource(R.drawable.icon_xuanzhong);
            my_image_view.setColorFilter(Color.parseColor("#77000000"));
        }else if(!mList.containsValue(model.getView_id())){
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
        // Cleared after the loop, not inside it, so the list is not modified while it is being
        // iterated.
        mOpenedSil.clear();
    }


}
