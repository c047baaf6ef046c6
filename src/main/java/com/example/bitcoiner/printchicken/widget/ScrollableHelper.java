/*
 * Declares the contract a page implements to hand its scrolling view to an enclosing container.
 */
package com.example.bitcoiner.printchicken.widget;

import android.view.View;

/**
 * Names the scrolling view of a page, for containers that scroll together with their pages.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
