/*
 * Adapts a list of items to rows whose checked look follows the list's own checked positions. A
 * subclass supplies holdView, run once when a row is built, and bindData, run on every getView
 * call. getView reuses any recycled ChoiceLayout, copies the list's checked state for that
 * position onto it and then binds the item. ChoiceLayout caches child views by id so bindData can
 * reach them without searching the row again.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Rows of a single-choice list. Each row is wrapped in a ChoiceLayout, which is Checkable and passes
 * its checked state on to the row's checkable view (checkedViewId, e.g. a RadioButton). The list
 * it is set on is put into single-choice mode, so a tap on a row checks that row and unchecks the
 * others, and the list's item click listener still gets the tap.
 */
public abstract class ChoiceListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private final List<T> data;
    /**
     * Id of the view inside the row layout that mirrors the checked state; if the layout has no
     * such view, rows still track their state but show nothing.
     */
    private final int checkedViewId;

    public ChoiceListAdapter(Context context, int layoutResId, List<T> data, int checkedViewId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
        this.checkedViewId = checkedViewId;
    }

    /**
     * Called once per new row: hold the views bindData will need.
     */
    protected abstract void holdView(ChoiceLayout view);

    /**
     * Fills a row with its item.
     */
    protected abstract void bindData(ChoiceLayout view, int position, T data);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem for an item of it.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a list left in CHOICE_MODE_NONE is switched; a multiple-choice mode set by the
        // caller is kept.
        if (parent instanceof AbsListView
                && ((AbsListView) parent).getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
            ((AbsListView) parent).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        }
        ChoiceLayout layout;
        // A recycled row already holds its views, so holdView runs only for rows built here.
        if (convertView instanceof ChoiceLayout) {
            layout = (ChoiceLayout) convertView;
        } else {
            layout = new ChoiceLayout(context, layoutResId, checkedViewId);
            holdView(layout);
        }
        // A recycled row still carries the state of the position it showed before; taking it from
        // the list keeps, say, position 5 from showing the tick of position 0.
        if (parent instanceof AbsListView) {
            layout.setChecked(((AbsListView) parent).isItemChecked(position));
        }
        bindData(layout, position, getItem(position));
        return layout;
    }

    /**
     * A row: the inflated row layout inside a Checkable frame.
     */
    public static class ChoiceLayout extends FrameLayout implements Checkable {
        private final View checkedView;
        private final SparseArray<View> views = new SparseArray<View>();
        private boolean checked;

        public ChoiceLayout(Context context, int layoutResId, int checkedViewId) {
            super(context);
            // The frame is not inflated into its list parent, so it is given AbsListView params
            // here, filling the width and wrapping its content.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Attaches the inflated layout as the frame's child, so the findViewById calls below
            // search it.
            LayoutInflater.from(context).inflate(layoutResId, this, true);
            checkedView = findViewById(checkedViewId);
            if (checkedView != null) {
                // The row takes the taps; the checkable view only shows the state.
                checkedView.setClickable(false);
                checkedView.setFocusable(false);
            }
        }

        /**
         * Looks up a view of the row once and keeps it.
         */
        public View hold(int viewId) {
            View view = findViewById(viewId);
            // Whatever findViewById returns is stored, null included; get treats a stored null as
            // missing and searches again.
            views.put(viewId, view);
            return view;
        }

        public View get(int viewId) {
            View view = views.get(viewId);
            return view != null ? view : hold(viewId);
        }

        public View getCheckedView() {
            return checkedView;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            // A Checkable view is ticked directly; any other view is marked selected instead, so a
            // state-list drawable on it can show the choice.
            if (checkedView instanceof Checkable) {
                ((Checkable) checkedView).setChecked(checked);
            } else if (checkedView != null) {
                checkedView.setSelected(checked);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
