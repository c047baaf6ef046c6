/*
 * Shows the user's albums in swipeable RecyclerView rows with a picture, name, summary, three
 * counts and an indicator shown when is_open is not "1". setItemChildListener wires each row's
 * swipe layout so that opening one row closes the others, with open rows tracked in mOpenedSil. It
 * also registers the delete and edit buttons as child click targets for the base class's listener.
 * removeData drops an item from the list and animates its removal.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MySpacialEntity;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewAdapter extends BGARecyclerViewAdapter<MySpacialEntity.DataEntity.AlbumListEntity> {
    /**
     * Rows that their swipe delegate reported as open; emptied whenever they are all closed
     * together.
     */
    private  List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public SwipeRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.myitemspecial);
    }

    /**
     * Treats position as one past the list index: with three items, position 3 removes index 2 and
     * notifies position 3. The guard admits any position up to the list size.
     */
    public void removeData(int position) {
        KLog.i(position);
        if(mDatas.size()>=position){
            mDatas.remove(position-1);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        // The delegate is attached here, once per holder, so every row reports its own open and
        // close events.
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others first and then adding leaves the list holding only the row
                // just opened.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                // Removes a row that closed by itself, so a later close-all does not animate it
                // again.
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        // Taps on these two buttons go to the base class's item child click listener instead of
        // being handled here.
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_delete);
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_edit);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, MySpacialEntity.DataEntity.AlbumListEntity special) {
        Uri uri = Uri.parse(special.getList_pic());
        viewHolderHelper.getImageView(R.id.simpledraw).setImageURI(uri);
        ImageView iv_isopen=viewHolderHelper.getImageView(R.id.iv_isopen);
        // equals is called on the string returned by getIs_open: "1" hides the indicator and any
        // other value shows it.
        if(special.getIs_open().equals("1")){

            iv_isopen.setVisibility(View.GONE);

        }else{

            iv_isopen.setVisibility(View.VISIBLE);
        }
        viewHolderHelper.setText(R.id.tv_specialname, special.getName());
        viewHolderHelper.setText(R.id.tv_text, special.getSummary());
        viewHolderHelper.setText(R.id.tv_modelcount,special.getView_count());
        viewHolderHelper.setText(R.id.tv_attention,special.getFocus_count());
        viewHolderHelper.setText(R.id.tv_moxing,special.getModel_view_count());

    }


    /**
     * 关闭已经处于打开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }


}
