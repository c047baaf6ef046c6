/*
 * Base adapter that keeps its own copy of the items and draws each one in the category row layout,
 * colouring the row at the remembered index. refreshData is the only way to fill it: it replaces
 * the items and the selection together and repaints. Row text comes from each item through
 * String.valueOf.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of items shown as text (String.valueOf of each item); the selected row is
 * highlighted. Filled with refreshData.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Items are copied in, so later changes to the caller's list do not show until refreshData
     * runs again.
     */
    private final List<T> mObjects = new ArrayList<T>();
    private int mSelectItem = -1;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void refreshData(List<T> objects, int selIndex) {
        mObjects.clear();
        if (objects != null) {
            mObjects.addAll(objects);
        }
        // selIndex is not checked. A value outside 0 to count-1, such as -1, leaves every row
        // unhighlighted.
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.itemselecategory, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // A null item shows as the text null.
        name.setText(String.valueOf(mObjects.get(position)));
        // Both colours are set on every call, because a recycled row may still carry the other
        // state.
        if (position == mSelectItem) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.mainbackground));
            name.setTextColor(mContext.getResources().getColor(R.color.headercolor));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.listviewback));
            name.setTextColor(mContext.getResources().getColor(R.color.catetext));
        }
        return convertView;
    }
}
