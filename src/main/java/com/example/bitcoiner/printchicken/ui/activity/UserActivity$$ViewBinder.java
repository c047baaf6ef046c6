/*
 * Connects UserActivity's eight annotated view fields to views in its layout and routes clicks on
 * four of them to the activity's handler methods. bind runs once against the inflated layout,
 * after which the fields can be used; unbind clears the same eight fields.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails the binding with the given description
   * if the id is missing from the layout, and castView then casts it to the field's type. The
   * description names the field and, where there is one, the method, so an error points at the
   * exact binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'goFollow'");
    target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    // ButterKnife's debouncing listener drops a further click that arrives before the current one
    // has been handled, so a rapid double tap reaches goFollow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fan, "field 'tv_fan' and method 'goFan'");
    target.tv_fan = finder.castView(view, R.id.tv_fan, "field 'tv_fan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFan();
      }
    });
    // These views have no click handler, so they are only looked up and assigned.
    view = finder.findRequiredView(source, R.id.tv_jianjie, "field 'tv_jianjie'");
    target.tv_jianjie = finder.castView(view, R.id.tv_jianjie, "field 'tv_jianjie'");
    view = finder.findRequiredView(source, R.id.iv_v, "field 'iv_v'");
    target.iv_v = finder.castView(view, R.id.iv_v, "field 'iv_v'");
    view = finder.findRequiredView(source, R.id.iv_qune, "field 'iv_qune'");
    target.iv_qune = finder.castView(view, R.id.iv_qune, "field 'iv_qune'");
    view = finder.findRequiredView(source, R.id.rl_jianjie, "field 'rl_jianjie' and method 'goUpdatejianjie'");
    target.rl_jianjie = finder.castView(view, R.id.rl_jianjie, "field 'rl_jianjie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goUpdatejianjie();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jianjie, "field 'iv_jianjie'");
    target.iv_jianjie = finder.castView(view, R.id.iv_jianjie, "field 'iv_jianjie'");
    view = finder.findRequiredView(source, R.id.image_btn, "field 'image_btn' and method 'goeditorfollow'");
    target.image_btn = finder.castView(view, R.id.image_btn, "field 'image_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goeditorfollow();
      }
    });
  }

  /**
   * Nulls the eight fields that bind set, so the activity stops holding those views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_guanzhu = null;
    target.tv_fan = null;
    target.tv_jianjie = null;
    target.iv_v = null;
    target.iv_qune = null;
    target.rl_jianjie = null;
    target.iv_jianjie = null;
    target.image_btn = null;
  }
}
