/*
 * Wires the login screen's views into a LoginActivity. bind looks up each view by id in source,
 * stores the widgets in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. unbind clears those fields afterwards. Every lookup is required, so
 * a layout missing any of these ids fails during binding instead of leaving a null field. The
 * description string passed with each lookup only names the field or method in that failure
 * message.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    // This one view is both the btn_login field and the gologin click target, so it is looked up
    // once and given its listener right after the cast.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'gologin'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on login starts
    // one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gologin();
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_bottom_weixin, "field 'id_tab_bottom_weixin'");
    target.id_tab_bottom_weixin = finder.castView(view, R.id.id_tab_bottom_weixin, "field 'id_tab_bottom_weixin'");
    view = finder.findRequiredView(source, R.id.id_tab_bottom_QQ, "field 'id_tab_bottom_QQ'");
    target.id_tab_bottom_QQ = finder.castView(view, R.id.id_tab_bottom_QQ, "field 'id_tab_bottom_QQ'");
    view = finder.findRequiredView(source, R.id.id_tab_bottom_weibo, "field 'id_tab_bottom_weibo'");
    target.id_tab_bottom_weibo = finder.castView(view, R.id.id_tab_bottom_weibo, "field 'id_tab_bottom_weibo'");
    // Views bound only for a click method are never stored in a field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.rl_buttonexit, "method 'exitsoft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // exitsoft is the only handler that receives the clicked view, because it needs that
        // view's window token.
        target.exitsoft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'goregister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goregister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpw, "method 'goforgetpw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goforgetpw();
      }
    });
  }

  /**
   * Only the seven field references are cleared; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tv_head = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.btn_login = null;
    target.id_tab_bottom_weixin = null;
    target.id_tab_bottom_QQ = null;
    target.id_tab_bottom_weibo = null;
  }
}
