package com.jcodecraeer.xrecyclerview;

/**
 * Stand-in for the XRecyclerView library's ProgressStyle (com.jcodecraeer.xrecyclerview), which is
 * not served. Only the two styles this app names are here. This stand-in shows a plain ProgressBar
 * whatever the style; the values are only kept.
 */
public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;

    private ProgressStyle() {
    }
}
