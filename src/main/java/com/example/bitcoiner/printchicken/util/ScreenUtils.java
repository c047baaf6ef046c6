/*
 * Reads the current screen width in pixels from the context's display metrics.
 */
package com.example.bitcoiner.printchicken.util;

import android.content.Context;

/**
 * Screen size.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
