/*
 * Connects RegisterSetPwdActivity's views to its fields and click handlers. bind finds each
 * required view by id, casts it into the matching field, and gives the three clickable views a
 * DebouncingOnClickListener that calls the activity method. unbind clears the five view fields but
 * leaves the listeners on their views. The layout holding these ids must be set before bind runs,
 * because a missing id makes the lookup fail with the quoted description.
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

public class RegisterSetPwdActivity$$ViewBinder<T extends RegisterSetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.<TextView>castView(view, R.id.tv_head, "field 'tv_head'");
    // As in the other binder, id iv_edit is stored in the field rl_iv_share.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.<ImageButton>castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.<MaterialEditText>castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_re, "field 'et_pwd_re'");
    target.et_pwd_re = finder.<MaterialEditText>castView(view, R.id.et_pwd_re, "field 'et_pwd_re'");
    // btn_next is both stored and wired to gosetpwd, which checks the two passwords before any
    // request.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'gosetpwd'");
    target.btn_next = finder.<Button>castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gosetpwd();
      }
    });
    // rl_buttonlogin is looked up only for its click; the view itself is passed so exitsoft can
    // use its window token.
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

  @Override public void unbind(T target) {
    target.tv_head = null;
    target.rl_iv_share = null;
    target.et_pwd = null;
    target.et_pwd_re = null;
    target.btn_next = null;
  }
}
