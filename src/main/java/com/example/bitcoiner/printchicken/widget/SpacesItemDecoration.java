/*
 * An item decoration that gives each grid cell half the space on the left and right and a full
 * space below, and nothing to rows that span every column, as decided by isFullSpan.
 */
package com.example.bitcoiner.printchicken.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the two-column model and print grids, in pixels: half the space on each side of a
 * cell, so neighbouring cells are a full space apart, and a full space below each cell. Rows that
 * span the whole width (list headers and footers) get no spacing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFullSpan(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Integer division: a space of 20 gives 10 on each side, so neighbouring cells are 20
        // apart, while 15 gives 7 each and a gap of 14. The outer edges of the grid get only the
        // half.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = 0;
        outRect.bottom = space;
    }

    static boolean isFullSpan(View view, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // A one-column grid is excluded because every row there spans all columns and would
            // lose its spacing; other layout managers never count as full-span.
            return spanCount > 1 && lp.getSpanSize() == spanCount;
        }
        return false;
    }
}
