/*
 * Backs its rows with an array of category entries that adddata swaps in whole, unlike the
 * list-based adapters. Rows are drawn and highlighted by SelectableRowAdapter, using each entry's
 * name as the label.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

import com.example.bitcoiner.printchicken.api.entity.categoryEntity;

/**
 * First level of the model category popup. Rows come from adddata; a null entry (slot 0) is the
 * "全部" row. The selected row is highlighted.
 */
public class CategoryTwoAdapter extends SelectableRowAdapter {
    /**
     * Starts empty so that getCount is 0 before adddata runs.
     */
    private categoryEntity.DataEntity.CategoryListEntity[] list = new categoryEntity.DataEntity.CategoryListEntity[0];

    public CategoryTwoAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the given categories (the array is kept, not copied) and repaints.
     */
    public void adddata(categoryEntity.DataEntity.CategoryListEntity[] categories) {
        // Passing null clears the rows instead of failing. The selection index is not reset here.
        this.list = categories == null ? new categoryEntity.DataEntity.CategoryListEntity[0] : categories;
        notifyDataSetChanged();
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
    protected String label(int position) {
        categoryEntity.DataEntity.CategoryListEntity item = list[position];
        // getItem returns that same null, so a caller has to treat a null item as the all row.
        return item == null ? "全部" : item.getName();
    }
}
