/*
 * Connects BaseAlbumActivity to its layout through ButterKnife. bind finds the view with id
 * multiStateView, casts it into the target's field, and gives the back button a debounced listener
 * that calls finishback. unbind sets only that field back to null, so a late network callback can
 * find it null.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;

public class BaseAlbumActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.BaseAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.<MultiStateView>castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'finishback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.multiStateView = null;
  }
}
