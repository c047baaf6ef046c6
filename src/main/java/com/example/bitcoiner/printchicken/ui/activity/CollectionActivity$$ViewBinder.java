/*
 * Binds a CollectionActivity's views once its layout is set. It looks up the required recycler
 * view and stores it in the target's speciallist field. It also wires the confirm and back buttons
 * to the target's collectionconfirm and exitfinish methods.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'speciallist'");
    target.speciallist = finder.castView(view, R.id.recycler_view, "field 'speciallist'");
    view = finder.findRequiredView(source, R.id.tv_addupload, "method 'collectionconfirm'");
    // The debouncing listener ignores further clicks until it re-enables, so a quick double tap
    // runs collectionconfirm once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.collectionconfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'exitfinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.exitfinish();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners set in bind stay attached to their views.
    target.speciallist = null;
  }
}
