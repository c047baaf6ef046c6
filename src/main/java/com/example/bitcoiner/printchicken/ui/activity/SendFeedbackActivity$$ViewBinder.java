/*
 * Connects SendFeedbackActivity's fields to views in its layout and wires the back button to
 * backfinish. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. unbind sets the same five fields back to null.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class SendFeedbackActivity$$ViewBinder<T extends SendFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so the
    // layout must contain every id used here. Note that the view with id iv_edit is stored in the
    // field rl_iv_share.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tv_show'");
    target.tv_show = finder.castView(view, R.id.tv_show, "field 'tv_show'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap calls backfinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.backfinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_head = null;
    target.tv_show = null;
    target.rl_iv_share = null;
    target.btn_send = null;
    target.feedback_content = null;
  }
}
