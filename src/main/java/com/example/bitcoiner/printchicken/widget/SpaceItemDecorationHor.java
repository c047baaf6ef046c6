/*
 * Item decoration giving each RecyclerView item the same space above and below, space minus 10 on
 * the left and no right margin.
 */
package com.example.bitcoiner.printchicken.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.socks.library.KLog;

/**
 * recyclerview 条目的间距
 */
public class SpaceItemDecorationHor extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecorationHor(int space) {
        // Offsets are in pixels, as getItemOffsets applies them directly.
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        KLog.i(parent);
        KLog.i(outRect);
        KLog.i(state);
        outRect.top = space;
        // With space 20, an item gets 20 above and below, 10 on the left and 0 on the right; a
        // space below 10 gives a negative left offset.
        outRect.left = space-10;
        outRect.bottom = space;
        outRect.right = 0;
    }
}
