/*
 * Connects SpecialDetails to its layout. bind looks up the recycler_view and multiStateView views
 * in source, casts them and stores them in the activity's two fields, and fails with the quoted
 * field name if either view is missing. unbind sets both fields back to null.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialDetails$$ViewBinder<T extends SpecialDetails> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
        target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    }

    @Override public void unbind(T target) {
        target.topicListView = null;
        target.multiStateView = null;
    }
}
