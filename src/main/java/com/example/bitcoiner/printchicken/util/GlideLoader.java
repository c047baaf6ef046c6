/*
 * Lets the image picker draw pictures through Glide: displayImage loads the given path,
 * center-crops it to the ImageView and ties the load to the given context through Glide.with.
 */
package com.example.bitcoiner.printchicken.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageLoader;

/**
 * Picture loader for the image picker, backed by Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
