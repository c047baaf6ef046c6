/*
 * Sets item offsets for a RecyclerView; only under a GridLayoutManager does it look at span sizes,
 * so in any other layout every item gets the plain spacing.
 */
package com.example.bitcoiner.printchicken.widget.LikeViewWidget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the grids below a page header (model, album and edit pages), in pixels: half the
 * space on each side of a cell and a full space below it. Rows that span the whole width (the page
 * header, list footers) get none.
 */
public class SpacesItemDecorationTwo extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecorationTwo(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // A one-column grid is never treated as full width, so its items keep the spacing.
            if (spanCount > 1 && ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == spanCount) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        // Worked example: space 20 gives 10 left, 10 right, 0 top and 20 bottom; an odd space such
        // as 15 gives 7 on each side, losing a pixel.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = 0;
        outRect.bottom = space;
    }
}
