/*
 * Connects BasicInformationActivity to its layout for ButterKnife. bind finds each required view
 * in source by its resource id, casts it into the matching field of the target, and gives the
 * clickable rows debounced listeners that call the target's handler methods. unbind clears the
 * view fields again. The string passed with each lookup names the field or method that needs the
 * view, so a missing id fails with a message that points at it.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

/**
 * The type is generic over the activity, so the binder also accepts subclasses; it only touches
 * fields and methods that BasicInformationActivity declares.
 */
public class BasicInformationActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.BasicInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in and is handed to the finder unchanged.
   * findRequiredView fails rather than returning null when an id is absent, so every field set
   * here is non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'et_birthday'");
    target.et_birthday = finder.castView(view, R.id.et_birthday, "field 'et_birthday'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // The view with id tv_gender goes into the field named et_gender, so the description names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'et_gender'");
    target.et_gender = finder.castView(view, R.id.tv_gender, "field 'et_gender'");
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'et_introduce'");
    target.et_introduce = finder.castView(view, R.id.et_introduce, "field 'et_introduce'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_goodfield, "field 'tv_goodfield'");
    target.tv_goodfield = finder.castView(view, R.id.tv_goodfield, "field 'tv_goodfield'");
    view = finder.findRequiredView(source, R.id.my_image_view_two, "field 'my_image_view_two'");
    target.my_image_view_two = finder.castView(view, R.id.my_image_view_two, "field 'my_image_view_two'");
    // From here on the views are not stored; each one only gets a listener.
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.ll_user_image, "method 'changeHeadImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeHeadImage();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mynick, "method 'changeNick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeNick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_persionprofile, "method 'goUpdatePersion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goUpdatePersion();
        }
      });
    // showChange is the only handler that receives the clicked view; the activity needs that
    // view's window token to hide the keyboard.
    view = finder.findRequiredView(source, R.id.rl_mybrithday, "method 'showChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showChange(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mysex, "method 'showgender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showgender();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backfinish();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_goodfield, "method 'showFiled'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showFiled();
        }
      });
  }

  /**
   * Only the nine bound view fields are reset; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_head = null;
    target.et_birthday = null;
    target.tv_edit = null;
    target.et_gender = null;
    target.et_introduce = null;
    target.multiStateView = null;
    target.tv_nick = null;
    target.tv_goodfield = null;
    target.my_image_view_two = null;
  }
}
