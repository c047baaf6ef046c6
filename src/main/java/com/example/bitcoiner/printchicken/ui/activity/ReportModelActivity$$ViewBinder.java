/*
 * Connects the report screen's views and click handlers to a ReportModelActivity instance. bind
 * looks up each view by id in the source. It casts and stores three of them in the target's
 * fields, and adds debouncing click listeners that call backfinish, sendData and goxuzhi. unbind
 * clears only those three stored fields.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class ReportModelActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.ReportModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored and given a click handler, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.ib_btnback, "field 'rl_iv_back' and method 'backfinish'");
    target.rl_iv_back = finder.castView(view, R.id.ib_btnback, "field 'rl_iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    // The view with id iv_edit goes into the field rl_iv_share, so the id and field name differ
    // here.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    // The send and notice views only get listeners and are not stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'sendData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xuzhi, "method 'goxuzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goxuzhi();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three stored fields are set to null, and the click listeners stay attached to their
    // views.
    target.rl_iv_back = null;
    target.tv_head = null;
    target.rl_iv_share = null;
  }
}
