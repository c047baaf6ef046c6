/*
 * Generated view binding for SpasicFragment. bind looks up the required multiStateView and stores
 * it in the target's field, then wires the search button to target.goSearch(). unbind clears only
 * multiStateView.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;

public class SpasicFragment$$ViewBinder<T extends SpasicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // The search button is looked up only to attach the listener. Its click handler is never
    // stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ib_btnsearch, "method 'goSearch'");
    // DebouncingOnClickListener passes only the first of a burst of rapid taps to doClick, so
    // goSearch does not open several search screens at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goSearch();
        }
      });
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
  }
}
