/*
 * Entry point for callers: it only starts the picker with a configuration.
 */
package com.example.bitcoiner.printchicken.widget.ImageSelector;

import android.app.Activity;

/**
 * Opens the picture picker (ImageSelectorActivity) for a result. The caller gets request code
 * 1002 and, on RESULT_OK, the chosen local paths in the String ArrayList extra "select_result".
 */
public class ImageSelector {

    public static final int IMAGE_REQUEST_CODE = 1002;
    public static final String EXTRA_RESULT = "select_result";

    public static void open(Activity activity, ImageConfig config) {
        // A null activity or config makes open do nothing, so no result ever arrives.
        if (activity == null || config == null) {
            return;
        }
        ImageSelectorActivity.startForResult(activity, config, IMAGE_REQUEST_CODE);
    }
}
