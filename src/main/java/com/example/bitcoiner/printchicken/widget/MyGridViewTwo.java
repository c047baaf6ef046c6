/*
 * Same measuring as MyGridView without the flag: the height spec is replaced by AT_MOST
 * Integer.MAX_VALUE >> 2, so the grid measures to the total height of its rows and never scrolls
 * on its own.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll and takes the height of all its rows (the share popup's grid).
 */
public class MyGridViewTwo extends GridView {

    public MyGridViewTwo(Context context) {
        super(context);
    }

    public MyGridViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored entirely; only the parent's width limit is kept.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
