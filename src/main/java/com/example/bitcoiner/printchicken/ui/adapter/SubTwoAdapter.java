/*
 * Lists second-level category names in a ListView and highlights one chosen row. setSelectItem
 * sets the row to highlight, and getView compares it with each position. Row views are reused
 * through their ViewHolder tags.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;
import com.socks.library.KLog;

import java.util.List;

/**
 * 二级适配
 */
@SuppressLint("InflateParams")
public class SubTwoAdapter extends BaseAdapter {
    List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo> list;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;// item为哪一个被选择了
    public int foodpoition;

    public SubTwoAdapter(Context context,
                         List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity.NextLevelEntityTwo> nextLevelEntityTwos) {
        this.context = context;
        this.list = nextLevelEntityTwos;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Clears the list passed to the constructor, which is the caller's own list object. Call
     * notifyDataSetChanged afterwards so the ListView sees zero rows.
     */
    public void cleardata(){
        list.clear();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Only stores the index; the highlight moves when rows are next drawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means a new row must be built; otherwise the recycled row already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemselecategory, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(list.get(position).getName());
        viewHolder.textView.setTextColor(Color.BLACK);
        // Both branches set the background and text color because a recycled row may still carry
        // the highlight from its previous position. With selectItem 2, only position 2 gets
        // mainbackground and headercolor.
        if(position == selectItem){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.mainbackground));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.headercolor));
            KLog.i(selectItem);
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.listviewback));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.catetext));

        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;

    }
}
