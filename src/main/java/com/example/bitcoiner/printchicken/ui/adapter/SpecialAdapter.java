/*
 * A RecyclerView adapter whose item count follows the datas list. Its rows are freshly created
 * empty Views with nothing bound to them, so each item is blank.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;


/**
 * 专辑 Adapter
 */
public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ViewHolder> {
    // 存放的数据
    public ArrayList<String> datas = null;

    // 暴露的方法
    private interface IMyViewHolderClicks {
        public void onItemClick(View caller, int position);

        public void onItemSubViewClick(View caller, int position);
    }

    /**
     * Keeps the given list by reference, and getItemCount reads its size on every call. Later
     * changes to the list are therefore counted once the RecyclerView is notified.
     */
    public SpecialAdapter(ArrayList<String> datas) {
        // 初始化操作
        this.datas = datas;
    }

    // 以新建的空视图作为条目视图
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return datas.size();
    }


    // 跟 ListView 不同的，这个 ViewHolder 的含义是：装载 Item 的界面元素以及对应的 View 数据对象
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
