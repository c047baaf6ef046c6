/*
 * Wires two click handlers onto SearchActivity. Taps on the ll_allon view call isshowpop, and taps
 * on recycler_view call isshowpopt; both reset the activity's popup-open flag. The binder keeps no
 * views on the target, so unbind has nothing to release.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class SearchActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_allon, "method 'isshowpop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isshowpop();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "method 'isshowpopt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isshowpopt();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
