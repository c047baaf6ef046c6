/*
 * Wires the back button of MyWorkActivity: bind looks up the required view with id ib_btnback and
 * sends its debounced clicks to the activity's backfinish method.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class MyWorkActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.MyWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.backfinish();
        }
      });
  }

  /**
   * Nothing to release, since bind keeps no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
