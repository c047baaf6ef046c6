/*
 * Fills each row of a liked-model list with the model picture, the author's avatar, the model
 * name, the nickname, the like count and a heart icon that reflects the like state. Taps on
 * ib_like are registered as item-child clicks for the adapter's listener. removeData removes a
 * single row and notifies only that removal, not the whole list.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MylikemodelEntity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLikeModelRecyclerViewAdapter extends BGARecyclerViewAdapter<MylikemodelEntity.DataEntity.ModelListEntity> {
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private boolean isrefre;
    private Map<Integer, String> mList = new HashMap<>();
     /**
      * The caller's map is kept by reference, so the caller's later changes show here.
      */
     public void setmlist(Map<Integer, String> mListSelect) {
         this.mList = mListSelect;
     }
    public MyLikeModelRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.ib_like);
    }
    public void setnotifi(boolean israfre){
        this.isrefre= israfre;
        notifyDataSetChanged();
    }
    /**
     * Position is one above the list index: with five items, position 3 removes mDatas index 2 and
     * notifies adapter position 3. A position equal to the size removes the last item, and the
     * position must be at least 1.
     */
    public  void removeData(int position){
        KLog.i(position);
        // Returns without change when position is greater than the item count.
        if (mDatas.size()<position){
            return;
        }
        mDatas.remove(position-1);
          notifyItemRemoved(position);
    }
    @Override
    public void fillData(final BGAViewHolderHelper viewHolderHelper, int position, final MylikemodelEntity.DataEntity.ModelListEntity model) {
        Uri uri = Uri.parse(model.getList_pic());
        Uri uri2 = Uri.parse(model.getUser_header());
        viewHolderHelper.getImageView(R.id.my_image_view).setImageURI(uri);
        viewHolderHelper.getImageView(R.id.my_image_view_two).setImageURI(uri2);
        viewHolderHelper.setText(R.id.tv_title_name, model.getName());
        viewHolderHelper.setText(R.id.text, model.getNickname());
        viewHolderHelper.setText(R.id.tv_count, model.getLike_count());
        ImageView ib_like = (ImageView) viewHolderHelper.getView(R.id.ib_like);
        // is_like 1 shows the liked drawable; any other value shows the unliked heart.
        if (model.getIs_like()==1){
            ib_like.setImageResource(R.drawable.like);
        }else {
            ib_like.setImageResource(R.drawable.hearth);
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
