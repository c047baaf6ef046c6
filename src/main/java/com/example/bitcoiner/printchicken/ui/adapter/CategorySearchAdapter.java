/*
 * Adds nothing to CategoryAdapter. It is a separate type with the same string rows, labels and
 * highlighting.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of the search category popup; the selected row, if any, is highlighted.
 */
public class CategorySearchAdapter extends CategoryAdapter {

    public CategorySearchAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
