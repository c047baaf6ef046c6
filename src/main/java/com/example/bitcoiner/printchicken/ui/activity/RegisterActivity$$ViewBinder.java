/*
 * Connects RegisterActivity's views to its fields and click handlers. bind looks up each required
 * view by id in source, casts it into the matching field, and gives the four clickable views a
 * DebouncingOnClickListener that calls the activity method. The quoted description names the field
 * or method in the error ButterKnife raises when an id is missing, so bind must run after the
 * layout that holds these ids is set. unbind clears the six view fields but leaves the listeners
 * on the views.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.<TextView>castView(view, R.id.tv_head, "field 'tv_head'");
    // The view with id iv_edit goes into the field rl_iv_share, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.<ImageButton>castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.<MaterialEditText>castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.<MaterialEditText>castView(view, R.id.et_code, "field 'et_code'");
    // btn_next is bound once and used twice: it is stored in the field and also gets the listener
    // that calls goNextPwd.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'goNextPwd'");
    target.btn_next = finder.<Button>castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNextPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'sendGetCode'");
    target.btn_send = finder.<Button>castView(view, R.id.btn_send, "field 'btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendGetCode();
      }
    });
    // rl_buttonlogin has no field and is looked up only for its click. The clicked view p0 is
    // passed on so exitsoft can take its window token.
    view = finder.findRequiredView(source, R.id.rl_buttonlogin, "method 'exitsoft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exitsoft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_head = null;
    target.rl_iv_share = null;
    target.et_phone = null;
    target.et_code = null;
    target.btn_next = null;
    target.btn_send = null;
  }
}
