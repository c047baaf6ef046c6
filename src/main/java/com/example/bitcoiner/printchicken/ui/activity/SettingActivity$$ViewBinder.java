/*
 * Connects SettingActivity's three bound fields and seven click targets to the activity. Each id
 * is looked up in source. rl_clear_cache becomes both a field and the click target for clearcache.
 * tv_clearcache and tv_version are fields only. rl_feedback, rl_mywork, rl_mall, rl_yonghu,
 * rl_private and btn_login only route clicks to their methods. unbind clears the three fields.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both field and click target, so the lookup description names both. If the
    // id is missing, the error carries that text.
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rl_clear_cache' and method 'clearcache'");
    target.rl_clear_cache = finder.castView(view, R.id.rl_clear_cache, "field 'rl_clear_cache'");
    // Debouncing ignores repeat clicks until the main thread has handled the first, so one quick
    // double tap opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.clearcache();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clearcache, "field 'tv_clearcache'");
    target.tv_clearcache = finder.castView(view, R.id.tv_clearcache, "field 'tv_clearcache'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'sendFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.sendFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mywork, "method 'aboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.aboutApp();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mall, "method 'goshop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.goshop();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yonghu, "method 'gouser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.gouser();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_private, "method 'goprivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.goprivate();
      }
    });
    // btn_login gets its listener here even when onCreate hides it. A GONE view receives no taps,
    // so exitapp is reached only while the row is visible.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'exitapp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.exitapp();
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rl_clear_cache = null;
    target.tv_clearcache = null;
    target.tv_version = null;
  }
}
