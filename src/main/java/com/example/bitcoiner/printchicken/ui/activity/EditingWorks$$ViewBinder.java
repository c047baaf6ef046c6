/*
 * Wires an EditingWorks screen to its layout. bind finds the picture view, the header text and the
 * model name field by id, casts each one into the matching target field, and hooks the finish row
 * to uploadfile. unbind clears those three fields again.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EditingWorks$$ViewBinder<T extends EditingWorks> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_image_view_one, "field 'my_image_view'");
    target.my_image_view = finder.castView(view, R.id.my_image_view_one, "field 'my_image_view'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.tv_modelname, "field 'tv_modelname'");
    target.tv_modelname = finder.castView(view, R.id.tv_modelname, "field 'tv_modelname'");
    view = finder.findRequiredView(source, R.id.rl_tv_finish, "method 'uploadfile'");
    // A debouncing listener ignores a second tap that arrives before the first is handled, so a
    // double tap starts only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadfile();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.my_image_view = null;
    target.tv_head = null;
    target.tv_modelname = null;
  }
}
