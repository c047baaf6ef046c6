/*
 * Holds the highlight index and the row drawing shared by the popup adapters; subclasses supply
 * getCount, getItem and label. getView inflates the category row layout only when no view is
 * recycled, keeps its TextView in a ViewHolder tag, and repaints the text and both colours every
 * time. A recycled row therefore never keeps a stale highlight.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;

/**
 * Rows of a filter popup's list, one label each; the selected row is highlighted. Subclasses give
 * the rows and their labels.
 */
public abstract class SelectableRowAdapter extends BaseAdapter {
    /**
     * Kept to look up colour resources on each getView.
     */
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * -1 means no row is highlighted.
     */
    private int selectItem = -1;

    protected SelectableRowAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Any int is accepted. An index past the last row also highlights nothing.
     */
    public void setSelectItem(int selectItem) {
        // Only stores the index; rows repaint on the next getView, so callers notify afterwards.
        this.selectItem = selectItem;
    }

    /**
     * The text shown in the row at position.
     */
    protected abstract String label(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only views inflated here carry a ViewHolder tag, so convertView must come from this
        // adapter.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemselecategory, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(label(position));
        // Both branches set background and text colour, because a recycled view may carry the
        // other state.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.mainbackground));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.headercolor));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.listviewback));
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.catetext));
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView textView;
    }
}
