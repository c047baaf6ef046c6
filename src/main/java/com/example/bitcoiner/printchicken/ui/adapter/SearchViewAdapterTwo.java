/*
 * Plain BaseAdapter over search results. Each entry's name appears in the same row layout the
 * filter popups use, but with no selection highlight and no view holder. The list is read on every
 * call, so it always reflects the caller's current contents.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions, one name per row.
 */
public class SearchViewAdapterTwo extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    private final List<SearchEntity.DataEntity.ListEntity> list;

    public SearchViewAdapterTwo(Context context, List<SearchEntity.DataEntity.ListEntity> list) {
        this.layoutInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so its changes show once the adapter is
        // notified. A null list becomes empty.
        this.list = list == null ? new ArrayList<SearchEntity.DataEntity.ListEntity>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchEntity.DataEntity.ListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text only until setText below replaces it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemselecategory, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // A null name leaves the row with no text.
        name.setText(list.get(position).getName());
        return convertView;
    }
}
