/*
 * Holds the picker settings as fields copied once from a Builder;
 * ImageSelectorActivity.startForResult reads each getter into an Intent extra. The Builder starts
 * with white title colours, a maximum of nine pictures, an empty list of chosen paths, the
 * relative folder "/ImageSelector/Pictures" and no camera cell. Each setter returns the builder so
 * calls chain before build.
 */
package com.example.bitcoiner.printchicken.widget.ImageSelector;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Settings of the picture picker: how it loads thumbnails, title colours, how many pictures may be
 * chosen, which are chosen already, where a camera shot is saved (below the external storage
 * directory) and whether a camera cell is offered. Built with ImageConfig.Builder.
 */
public class ImageConfig {

    private final ImageLoader imageLoader;
    private final int titleTextColor;
    private final int titleSubmitTextColor;
    /**
     * Not checked here; the activity treats zero or a negative value as nine.
     */
    private final int mutiSelectMaxSize;
    private final ArrayList<String> pathList;
    /**
     * A path relative to the external storage directory, not an absolute one; the activity turns a
     * null back into the default folder.
     */
    private final String filePath;
    private final boolean showCamera;

    private ImageConfig(Builder builder) {
        this.imageLoader = builder.imageLoader;
        this.titleTextColor = builder.titleTextColor;
        this.titleSubmitTextColor = builder.titleSubmitTextColor;
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
        this.pathList = builder.pathList;
        this.filePath = builder.filePath;
        this.showCamera = builder.showCamera;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    /**
     * A copy of the paths chosen before the picker opened.
     */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public static class Builder {
        /**
         * The only setting the builder requires; it may still be null, and the activity then draws
         * pictures with Glide.
         */
        private final ImageLoader imageLoader;
        private int titleTextColor = Color.WHITE;
        private int titleSubmitTextColor = Color.WHITE;
        private int mutiSelectMaxSize = 9;
        private ArrayList<String> pathList = new ArrayList<String>();
        private String filePath = "/ImageSelector/Pictures";
        private boolean showCamera;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            this.titleSubmitTextColor = color;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        /**
         * Paths chosen already; they open ticked. The list is copied.
         */
        public Builder pathList(ArrayList<String> pathList) {
            // A null list becomes an empty one, so getPathList never returns null, and later
            // changes to the caller's list do not reach the config.
            this.pathList = pathList == null ? new ArrayList<String>() : new ArrayList<String>(pathList);
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Only turns the camera cell on; the builder has no way to turn it off again.
         */
        public Builder showCamera() {
            this.showCamera = true;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
