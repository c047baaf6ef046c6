/*
 * Starts the animations inside a MultiStateView's loading view. setControllerDraw gets the loading
 * view, and start walks it depth-first: it starts any Animatable background or ImageView drawable
 * and makes progress bars indeterminate and visible. Drawables that are already running are left
 * alone, so calling it again on each switch to loading does not restart them.
 */
package com.example.bitcoiner.printchicken.util.SearchUtil;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.bitcoiner.printchicken.widget.MultiStateView;

/**
 * Starts the animation of a MultiStateView's loading view. Called right after a screen switches
 * to the loading state.
 */
public class ShowGifUtils {

    private ShowGifUtils() {
    }

    /**
     * Starts every animated drawable in the loading view (backgrounds and ImageView pictures) and
     * makes its progress bars spin. Does nothing when there is no loading view.
     */
    public static void setControllerDraw(MultiStateView multiStateView) {
        if (multiStateView == null) {
            return;
        }
        View loading = multiStateView.getView(MultiStateView.VIEW_STATE_LOADING);
        if (loading != null) {
            start(loading);
        }
    }

    private static void start(View view) {
        startDrawable(view.getBackground());
        // An ImageView's own drawable is checked as well as its background, because an animated
        // picture set as the image is not the background.
        if (view instanceof ImageView) {
            startDrawable(((ImageView) view).getDrawable());
        }
        if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            bar.setIndeterminate(true);
            bar.setVisibility(View.VISIBLE);
        }
        // The recursion reaches every descendant, so an ImageView or ProgressBar inside nested
        // layouts is started too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                start(group.getChildAt(i));
            }
        }
    }

    private static void startDrawable(Drawable drawable) {
        // Anything that is not Animatable, null included, is skipped.
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }
}
