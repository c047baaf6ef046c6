/*
 * Builds one clickable view for each adapter item and keeps a multi-selection that taps change;
 * unlike the library, no max_select attribute is read, so the selection is never capped.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the FlowLayout library's TagFlowLayout (com.zhy.view.flowlayout), which is not
 * served. Written from this app's calls only: a FlowLayout filled from a TagAdapter whose tags
 * are picked by tapping; a tap selects a tag, another tap clears it, and any number may be
 * selected. A selected tag view is setSelected(true) and setActivated(true), so a state-list
 * background or text colour on the tag shows it; a TextView tag whose text colour is a single
 * colour gets SELECTED_TEXT_COLOR while selected instead. The listener hears the whole selection
 * after each tap.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private static final int SELECTED_TEXT_COLOR = 0xFFFF6D00;

    private TagAdapter mAdapter;
    private OnSelectListener mOnSelectListener;
    private final Set<Integer> mSelected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setClickable(true);
            // The library leaves tag text colours alone and shows selection through the checked
            // state of a view that it wraps each tag in.
            if (tag instanceof TextView && !((TextView) tag).getTextColors().isStateful()) {
                int normal = ((TextView) tag).getCurrentTextColor();
                ((TextView) tag).setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                        new int[]{SELECTED_TEXT_COLOR, normal}));
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(tag);
        }
        for (Object position : adapter.getPreset()) {
            mark((Integer) position, true);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** The selected tag positions, in order; a copy. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelected);
    }

    void selectPositions(int... positions) {
        for (int position : positions) {
            mark(position, true);
        }
    }

    private void toggle(int position) {
        mark(position, !mSelected.contains(position));
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelected));
        }
    }

    private void mark(int position, boolean selected) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (selected) {
            mSelected.add(position);
        } else {
            mSelected.remove(position);
        }
        View tag = getChildAt(position);
        tag.setSelected(selected);
        tag.setActivated(selected);
    }
}
