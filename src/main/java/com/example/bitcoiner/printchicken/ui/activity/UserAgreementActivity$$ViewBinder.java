/*
 * Connects UserAgreementActivity to its views. bind looks up the header title, the edit button and
 * the back button by id through the finder, casts the first two into the activity's fields and
 * sends back-button clicks to finishback. findRequiredView fails when an id is absent, so the
 * layout must contain all three views.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class UserAgreementActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.UserAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.iv_edit, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'finishback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finishback();
      }
    });
  }

  /**
   * Only the two fields are cleared; the back button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.tv_head = null;
    target.imageButton = null;
  }
}
