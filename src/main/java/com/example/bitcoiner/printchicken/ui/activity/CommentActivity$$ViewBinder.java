/*
 * Wires CommentActivity's view fields to the views with matching ids in its layout and attaches
 * debounced click handlers for the back and send buttons. bind looks up each id with
 * findRequiredView, casts the view to the field's type and assigns it. The same view variable is
 * then given the click listener, so each listener lands on the view that was just bound. unbind
 * nulls every field that bind set, so the activity no longer holds those views.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = finder.findRequiredView(source, R.id.ib_btnback, "field 'rl_iv_back' and method 'backfinish'");
    target.rl_iv_back = finder.castView(view, R.id.ib_btnback, "field 'rl_iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    // The iv_edit id fills the field named rl_iv_share, which the activity later hides.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
    target.rl_iv_share = finder.castView(view, R.id.iv_edit, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'tv_btn_send' and method 'sendcomment'");
    target.tv_btn_send = finder.castView(view, R.id.btn_send, "field 'tv_btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendcomment();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text, "field 'edit_text'");
    target.edit_text = finder.castView(view, R.id.edit_text, "field 'edit_text'");
  }

  @Override public void unbind(T target) {
    target.rl_iv_back = null;
    target.tv_head = null;
    target.rl_iv_share = null;
    target.topicListView = null;
    target.multiStateView = null;
    target.tv_btn_send = null;
    target.edit_text = null;
  }
}
