/*
 * Shows short toasts through one shared static Toast. The first show creates it; later shows
 * change its text and show it again. cancelToast hides it and drops it, so the next show creates a
 * new one. All three public methods end in show, so every toast is LENGTH_SHORT.
 */
package com.example.bitcoiner.printchicken.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts through one reused Toast, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class T {

    private static Toast toast;

    private T() {
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showShort(Context context, String text) {
        show(context, text);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * Hides the current toast, if any; the next message makes a new one.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Context context, String text) {
        if (toast == null) {
            // The application context keeps the cached static Toast from holding an Activity; the
            // given context is used only when getApplicationContext returns null.
            Context app = context.getApplicationContext();
            toast = Toast.makeText(app != null ? app : context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
