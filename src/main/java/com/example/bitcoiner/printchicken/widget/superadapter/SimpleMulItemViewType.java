/*
 * A base for row-kind mappings that fixes the kind count at 16, so subclasses supply only
 * getItemViewType and getLayoutId.
 */
package com.example.bitcoiner.printchicken.widget.superadapter;

/**
 * IMulItemViewType that leaves out the count of row kinds. A RecyclerView does not need it; for a
 * ListView or GridView the kinds returned by getItemViewType must lie in 0..15.
 */
public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {

    @Override
    public int getViewTypeCount() {
        return 16;
    }
}
