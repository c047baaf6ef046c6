/*
 * Simplest SelectableRowAdapter: a list of strings supplies both the items and their labels, used
 * the same way by the two subclasses.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the model list's source popup (来源); the selected row is highlighted.
 */
public class CategoryAdapter extends SelectableRowAdapter {
    private final List<String> list;

    public CategoryAdapter(Context context, List<String> list) {
        super(context);
        // The list is kept by reference, not copied. A null list becomes empty, so getCount
        // returns 0.
        this.list = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    protected String label(int position) {
        return list.get(position);
    }
}
