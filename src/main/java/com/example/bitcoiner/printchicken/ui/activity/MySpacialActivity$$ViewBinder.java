/*
 * Connects MySpacialActivity's fields and click handlers to its inflated layout. bind looks up
 * each required view by id, stores tv_head and iv_edit on the target, and attaches debounced
 * listeners that call onAddSpacial and backfinish. unbind clears the two stored fields but leaves
 * the listeners on the views.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

/**
 * 注入映射代码
 */
public class MySpacialActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.MySpacialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    // One lookup serves both the iv_edit field and its click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onAddSpacial'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddSpacial();
      }
    });
    // ib_btnback is only needed for its click, so it gets a listener but no field, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_head = null;
    target.iv_edit = null;
  }
}
