/*
 * Unlike the library, setSelectedList keeps earlier marks rather than clearing them, and the given
 * list is copied, so later changes to it go unseen.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the FlowLayout library's TagAdapter (com.zhy.view.flowlayout), which is not
 * served. Written from this app's calls only: supplies one view per tag to a TagFlowLayout.
 *
 * setSelectedList marks the given positions as selected, adding to those already marked: the app
 * calls it once per position it wants preselected.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;
    private final Set<Integer> mPreset = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(T[] datas) {
        mDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public TagAdapter(List<T> datas) {
        mDatas = new ArrayList<>(datas);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setSelectedList(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < mDatas.size()) {
                mPreset.add(position);
            }
        }
        if (mLayout != null) {
            mLayout.selectPositions(positions);
        }
    }

    Set<Integer> getPreset() {
        return mPreset;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
