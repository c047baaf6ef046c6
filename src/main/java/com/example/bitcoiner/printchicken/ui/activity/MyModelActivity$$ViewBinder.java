/*
 * Binds the views of a MyModelActivity to its fields and releases them again. bind finds each
 * required view by id in source and casts it into the matching field. It also gives the back
 * button a debounced click listener that calls backfinish. unbind sets the same four fields back
 * to null, so they read as null after unbinding.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyModelActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.MyModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the description text is used
    // in its message.
    view = finder.findRequiredView(source, R.id.ib_btnback, "field 'rl_iv_back' and method 'backfinish'");
    target.rl_iv_back = finder.castView(view, R.id.ib_btnback, "field 'rl_iv_back'");
    // The debouncing listener drops a second click that lands before the first has been handled,
    // so backfinish is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
  }

  @Override
  public void unbind(T target) {
    target.rl_iv_back = null;
    target.tv_head = null;
    target.topicListView = null;
    target.multiStateView = null;
  }
}
