/*
 * Wires the EditSpecial screen to its layout. bind looks up four views by id and casts them into
 * the activity's fields. It also attaches debounced click listeners that send three buttons to
 * setconfirm, uploadImage and exitfinish. unbind clears only the four view fields; the click
 * listeners stay on the views.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class EditSpecial$$ViewBinder<T extends EditSpecial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'aSwitch'");
    target.aSwitch = finder.castView(view, R.id.switch1, "field 'aSwitch'");
    view = finder.findRequiredView(source, R.id.iv_share, "method 'setconfirm'");
    // The debouncing listener ignores a click that follows too closely on another, so a quick
    // double tap on the confirm button calls setconfirm once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setconfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.id_uploadimage, "method 'uploadImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadImage();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'exitfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitfinish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared here; the listener objects still hold target until
    // the views themselves are released.
    target.tv_head = null;
    target.et_title = null;
    target.et_content = null;
    target.aSwitch = null;
  }
}
