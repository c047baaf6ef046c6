package com.github.aakira.expandablelayout;

/**
 * Stand-in for the ExpandableLayout library (com.github.aakira.expandablelayout), which is not
 * served. Told when an expandable layout starts to open or close, and when it has.
 */
public interface ExpandableLayoutListener {
    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
