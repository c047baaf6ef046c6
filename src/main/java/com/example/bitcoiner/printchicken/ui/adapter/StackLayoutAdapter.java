/*
 * Abstract base for an adapter that feeds a stacked layout. It holds the data list and a current
 * index and answers count and item lookups from that list. Building each item's View is left to
 * subclasses through getView. The nested ViewHolder bundles the text, image and container views
 * that a subclass's item uses.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 堆叠布局 Adapter 基类
 */
public abstract class StackLayoutAdapter<T> {

    /**
     * Starts at 0 and changes only through setCurrentIndex; it is never checked against getCount.
     */
    private int mCurrentIndex;
    private Context mContext;

    private List<T> mDatas;

    public StackLayoutAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    /**
     * A pos outside 0 to getCount()-1 throws IndexOutOfBoundsException, as List.get does.
     */
    public T getItem(int pos) {
        return mDatas.get(pos);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    /**
     * 获取你自定义的 View
     *
     * @param position    在它关心的 adapter 中的位置
     * @param convertView 重用的 View
     * @param parent      父组件
     * @return 返回你实现的 View
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public static class ViewHolder {
        public TextView mTextView;
        public TextView text,tv_count,modelid;
        public SimpleDraweeView my_image_view,topicContentView;
        public FrameLayout ll_item;
        public ImageView ib_like;

        /**
         * Every view is passed in and stored as given, so a caller finds the views once and then
         * reuses the holder.
         */
        public ViewHolder(TextView textview,TextView text, SimpleDraweeView my_image_view,
                          SimpleDraweeView topicContentView,FrameLayout ll_item, ImageView ib_like,TextView tv_count,TextView modelid){

            this.mTextView=textview;
            this.text=text;
            this.my_image_view=my_image_view;
            this.topicContentView=topicContentView;
            this.ll_item=ll_item;
            this.ib_like=ib_like;
            this.tv_count=tv_count;
            this.modelid=modelid;

        }


    }

}
