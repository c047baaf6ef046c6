/*
 * A GridView measured with an AT_MOST height of Integer.MAX_VALUE >> 2 (536870911 px), a size that
 * fits in a MeasureSpec's size bits. It therefore reports the full height of all its rows and
 * leaves scrolling to its parent. The public flag isOnMeasure is raised for the span of each
 * measure and layout pass, so adapters can tell those calls from others.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that does not scroll: inside a scrolling parent it takes the height of all its rows.
 * <p>
 * isOnMeasure is true while the grid measures and lays out its cells, which is when it asks its
 * adapter for cell views; the picture grids of EditModel and EditingWorks bind their thumbnails
 * only while it is set.
 */
public class MyGridView extends GridView {

    public boolean isOnMeasure;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        try {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } finally {
            // The finally block lowers the flag even when measuring throws, so it never stays true
            // outside a pass.
            isOnMeasure = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = true;
        try {
            super.onLayout(changed, l, t, r, b);
        } finally {
            isOnMeasure = false;
        }
    }
}
