package com.github.aakira.expandablelayout;

/**
 * Stand-in for the ExpandableLayout library (com.github.aakira.expandablelayout), which is not
 * served. An ExpandableLayoutListener that does nothing; override what you need.
 */
public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
    }
}
