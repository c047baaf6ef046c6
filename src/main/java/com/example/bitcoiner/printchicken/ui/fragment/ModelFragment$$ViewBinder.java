/*
 * Routes taps on three views of the fragment's layout to ModelFragment's click methods, using
 * ButterKnife's debounced listener so rapid repeat taps are collapsed. Binding happens once per
 * bind call, and unbind leaves the listeners attached.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class ModelFragment$$ViewBinder<T extends ModelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source view, and the quoted text
    // names the method whose binding could not be made.
    view = finder.findRequiredView(source, R.id.ll_parent, "method 'showpop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showpop(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "method 'showpoptwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showpoptwo(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ib_btnsearch, "method 'goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch(
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
