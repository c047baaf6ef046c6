/*
 * Supplies a ListView with one row per string in the list given to the constructor. Each row is
 * inflated from the jubao_select layout and shows the string, with its selection icon hidden.
 * getCount, getItem and getItemId all read that same list, and a row's id equals its position.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报选项 ListView Adapter
 */
public class ReportViewAdapter extends BaseAdapter {
    private List<String> listData = new ArrayList<String>();
    private Context context;
    /**
     * Sized once to the list length in the constructor, so it does not grow if entries are later
     * added to the list.
     */
    private boolean selectboo[];
    private SetItemClick setItemClick;

    public ReportViewAdapter(Context context, List<String> list) {

        this.context = context;
        this.listData = list;
        selectboo = new boolean[list.size()];

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    public void setonitemclick(SetItemClick setItemclick) {
        this.setItemClick = setItemclick;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListHolder holder;
        // 每次都重新创建条目视图，不复用 convertView
        if (true) {
            holder = new ListHolder();
            // Inflated with a null parent, so the layout_* attributes on the row XML's root are
            // not applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.jubao_select, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_mywork);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.rl_mywork = (RelativeLayout)convertView.findViewById(R.id.rl_mywork);
            convertView.setTag(holder);
        } else {
            holder = (ListHolder) convertView.getTag();
        }
        holder.name.setText(listData.get(position));
        // Hidden on every bind whatever the position, so no row shows a selection mark through
        // this adapter.
        holder.iv_select.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Holds the looked-up child views and is attached to the row as its tag.
     */
    public static class ListHolder {

        TextView name;
        ImageView iv_select;
        RelativeLayout rl_mywork;
    }


    public static interface SetItemClick {

        void setitempostion(int position);
    }


}
