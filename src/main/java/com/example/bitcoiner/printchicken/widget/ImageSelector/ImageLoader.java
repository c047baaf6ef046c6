/*
 * Lets the caller choose how the picture picker draws its cells; without one the picker falls back
 * to Glide.
 */
package com.example.bitcoiner.printchicken.widget.ImageSelector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows a picture given by its path in an ImageView; the image picker draws its cells with it.
 * Serializable so a configuration holding one can travel in an Intent.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
