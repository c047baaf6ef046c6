package com.github.aakira.expandablelayout;

/**
 * Stand-in for the ExpandableLayout library (com.github.aakira.expandablelayout), which is not
 * served. A layout that can be folded away and opened again.
 */
public interface ExpandableLayout {
    /** Opens the layout if it is closed, closes it if it is open. */
    void toggle();
}
