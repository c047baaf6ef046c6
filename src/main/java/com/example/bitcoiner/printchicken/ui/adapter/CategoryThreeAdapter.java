/*
 * Adds nothing to CategoryAdapter. It is a separate type with the same string rows, labels and
 * highlighting.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of the model list's order popup (排列方式); the selected row is highlighted.
 */
public class CategoryThreeAdapter extends CategoryAdapter {

    public CategoryThreeAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
