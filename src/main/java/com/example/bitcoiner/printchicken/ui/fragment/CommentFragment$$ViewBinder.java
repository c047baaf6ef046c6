/*
 * Connects a CommentFragment to the views of its layout by id and wires the back button's click to
 * backfinish; unbind clears the same fields again.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.view.View;

import com.example.bitcoiner.printchicken.R;

/**
 * findRequiredView fails, naming the field in its message, when the layout has no view with the
 * id, so each id below must exist in the layout.
 */
public class CommentFragment$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.fragment.CommentFragment> implements butterknife.ButterKnife.ViewBinder<T> { @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.ib_btnback, "field 'rl_iv_back' and method 'backfinish'");
    target.rl_iv_back = finder.castView(view, R.id.ib_btnback, "field 'rl_iv_back'");
    // The debouncing listener drops clicks that follow another too closely, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    // The field rl_iv_share is filled from the view with id iv_edit.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_iv_back = null;
    target.tv_head = null;
    target.rl_iv_share = null;
    target.topicListView = null;
    target.multiStateView = null;
  }
}
