package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;

/**
 * First level of the model category popup. Rows come from adddata; a null entry (slot 0) is the
 * "全部" row. The selected row is highlighted.
 */
public class CategoryTwoAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private categoryEntity.DataEntity.CategoryListEntity[] list = new categoryEntity.DataEntity.CategoryListEntity[0];
    /**
     * -1 means no row is highlighted.
     */
    private int selectItem = -1;

    public CategoryTwoAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given categories (the array is kept, not copied) and repaints.
     */
    public void adddata(categoryEntity.DataEntity.CategoryListEntity[] categories) {
        this.list = categories == null ? new categoryEntity.DataEntity.CategoryListEntity[0] : categories;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public categoryEntity.DataEntity.CategoryListEntity getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemselecategory, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        categoryEntity.DataEntity.CategoryListEntity item = list[position];
        viewHolder.textView.setText(item == null ? "全部" : item.getName());
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.mainbackground));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.headercolor));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.listviewback));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.catetext));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
