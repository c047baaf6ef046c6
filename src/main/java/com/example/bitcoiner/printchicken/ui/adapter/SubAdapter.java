package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.categoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of the model category popup; the selected row is highlighted.
 */
public class SubAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity> list;
    /**
     * -1 means no row is highlighted.
     */
    private int selectItem = -1;

    public SubAdapter(Context context, List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity>() : list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity getItem(int position) {
        return list.get(position);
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
        viewHolder.textView.setText(list.get(position).getName());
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
