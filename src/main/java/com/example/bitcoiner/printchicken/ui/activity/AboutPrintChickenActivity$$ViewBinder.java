/*
 * Connects the about screen's views to its activity through ButterKnife. bind finds the header
 * text and the edit button by id, casts them into the target's fields, and gives the back button a
 * debounced listener that calls finishback. unbind clears only those two fields and leaves the
 * listener on the back view.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

/**
 * @Description:关于打印机
 */

public class AboutPrintChickenActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.AboutPrintChickenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife reports if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.iv_edit, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'finishback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_head = null;
    target.imageButton = null;
  }
}
