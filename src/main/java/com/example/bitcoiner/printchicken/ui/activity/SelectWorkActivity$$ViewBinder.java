/*
 * Binds SelectWorkActivity: bind stores the required multiStateView in the target and makes
 * ib_btnback call finishback through a debouncing click listener. unbind clears only the field and
 * leaves the listener on the view.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;

public class SelectWorkActivity$$ViewBinder<T extends SelectWorkActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'finishback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishback();
      }
    });
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
  }
}
