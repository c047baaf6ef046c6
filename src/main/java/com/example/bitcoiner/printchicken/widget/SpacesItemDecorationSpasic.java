/*
 * An item decoration giving every row the same fixed space on both sides and below, none above,
 * whatever the layout manager.
 */
package com.example.bitcoiner.printchicken.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the one-column album and print lists, in pixels: the space on the left, right and
 * below each row.
 */
public class SpacesItemDecorationSpasic extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecorationSpasic(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = 0;
        // With a space of 16, rows sit 16 apart since only the bottom gets it, and the first row
        // touches the top edge.
        outRect.bottom = space;
    }
}
