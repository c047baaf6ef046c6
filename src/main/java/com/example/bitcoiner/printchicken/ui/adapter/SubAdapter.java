/*
 * Lists the next-level entries of one category, each labelled by its name. The list reference is
 * fixed at construction, so showing another category's children takes another adapter or changes
 * to that same list.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

import com.example.bitcoiner.printchicken.api.entity.categoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of the model category popup; the selected row is highlighted.
 */
public class SubAdapter extends SelectableRowAdapter {
    private final List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity> list;

    public SubAdapter(Context context, List<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity> list) {
        super(context);
        // Kept by reference; a null list gives an empty one.
        this.list = list == null ? new ArrayList<categoryEntity.DataEntity.CategoryListEntity.NextLevelEntity>() : list;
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
    protected String label(int position) {
        // Unlike CategoryTwoAdapter, there is no null-row case here: each entry's getName is read
        // directly.
        return list.get(position).getName();
    }
}
