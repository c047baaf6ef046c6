/*
 * Connects the summary editor to its views through ButterKnife. bind casts the header text, the
 * MaterialEditText and the submit text view into the target's fields. It gives the submit view a
 * debounced listener that calls submitPersion and the back button one that calls back. unbind sets
 * the three fields to null but leaves both listeners attached.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * @Description:个人简介
 */

public class BasicIntroductionActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.BasicIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.<TextView>castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.persion_content, "field 'persion_content'");
    target.persion_content = finder.<MaterialEditText>castView(view, R.id.persion_content, "field 'persion_content'");
    // A single lookup of this view serves both the tv_edit field and the submitPersion click.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'submitPersion'");
    target.tv_edit = finder.<TextView>castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPersion();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_head = null;
    target.persion_content = null;
    target.tv_edit = null;
  }
}
