/*
 * A frame holding one content child and three state views, of which setViewState picks the visible
 * one. The constructor inflates the error, empty and loading views and attaches them through the
 * superclass, bypassing this class's addView. Every later child added from outside goes through
 * the overridden addView and becomes the content view, replacing an earlier one. Each change of
 * state or content runs setView, which makes the chosen view VISIBLE and the others GONE, skipping
 * a content view that is still null.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.bitcoiner.printchicken.R;

/**
 * A frame that shows one of four states: its content (the child given in XML), an error view
 * (R.layout.multistate_error, holding the retry button), an empty view (R.layout.multistate_empty)
 * or a loading view (R.layout.multistate_loading). Only the view of the current state is visible.
 * The three state views are inflated in the constructor, so getView works right after the layout
 * has been set. It starts in the content state.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;

    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this frame as parent only to get layout params, not attached, so each view
        // keeps the layout params its own XML declares when it is added below.
        mErrorView = inflater.inflate(R.layout.multistate_error, this, false);
        mEmptyView = inflater.inflate(R.layout.multistate_empty, this, false);
        mLoadingView = inflater.inflate(R.layout.multistate_loading, this, false);
        // Calling the superclass method directly skips the override, which would otherwise take
        // these views for content; index -1 appends them.
        super.addView(mErrorView, -1, mErrorView.getLayoutParams());
        super.addView(mEmptyView, -1, mEmptyView.getLayoutParams());
        super.addView(mLoadingView, -1, mLoadingView.getLayoutParams());
        // The state starts as content while no content exists yet, so this call hides all three
        // state views.
        setView();
    }

    /**
     * Any child added from outside (the XML child) becomes the content view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // State views pass straight through, so re-adding one never changes which view counts as
        // content.
        if (isStateView(child)) {
            super.addView(child, index, params);
            return;
        }
        // Only one content view is kept: adding a second removes the first from the frame, so a
        // layout with two plain children shows only the last one.
        if (mContentView != null && mContentView != child) {
            removeView(mContentView);
        }
        mContentView = child;
        super.addView(child, index, params);
        // Applies the current state to the new child, so content added while the loading or error
        // view is showing stays hidden.
        setView();
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Dropping the reference makes getView(VIEW_STATE_CONTENT) return null and lets setView
        // skip it.
        if (view == mContentView) {
            mContentView = null;
        }
    }

    private boolean isStateView(View view) {
        return view != null && (view == mErrorView || view == mEmptyView || view == mLoadingView);
    }

    /**
     * Returns the view of the given state, or null for an unknown state (or content not yet set).
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                return null;
        }
    }

    public int getViewState() {
        return mViewState;
    }

    /**
     * Shows the view of the given state and hides the others. Unknown values are ignored.
     */
    public void setViewState(int state) {
        // Values outside 0..3 leave both the state and the visibility untouched.
        if (state < VIEW_STATE_CONTENT || state > VIEW_STATE_LOADING) {
            return;
        }
        mViewState = state;
        setView();
    }

    private void setView() {
        show(mContentView, mViewState == VIEW_STATE_CONTENT);
        show(mErrorView, mViewState == VIEW_STATE_ERROR);
        show(mEmptyView, mViewState == VIEW_STATE_EMPTY);
        show(mLoadingView, mViewState == VIEW_STATE_LOADING);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space in the frame.
     */
    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
