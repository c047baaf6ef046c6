/*
 * Connects the views of a ModelDetails screen to its fields and click handlers, and clears those
 * fields again. bind finds each view by resource id in source through the finder and casts it into
 * the matching field of target. For clickable views, bind also installs a
 * DebouncingOnClickListener that calls one method on target. unbind sets the same fields back to
 * null. Both methods must stay in step with the @Bind and @OnClick members of ModelDetails, and
 * bind has to run before any of those fields is read.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

/**
 * The bound type T may be ModelDetails or a subclass, since each statement only uses members
 * declared on ModelDetails.
 */
public class ModelDetails$$ViewBinder<T extends ModelDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is reassigned before each field is set or listener
    // added, so each listener goes on the view found just above it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.fab_edit, "field 'fab_edit' and method 'editJoin'");
    target.fab_edit = finder.castView(view, R.id.fab_edit, "field 'fab_edit'");
    // The debouncing listener ignores clicks that arrive too soon after one it has just handled,
    // so a quick double tap calls editJoin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editJoin();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_my, "field 'rl_bottom_my'");
    target.rl_bottom_my = finder.castView(view, R.id.rl_bottom_my, "field 'rl_bottom_my'");
    view = finder.findRequiredView(source, R.id.rl_iv_collection, "field 'rl_iv_collection'");
    target.rl_iv_collection = finder.castView(view, R.id.rl_iv_collection, "field 'rl_iv_collection'");
    view = finder.findRequiredView(source, R.id.rl_iv_share, "field 'rl_iv_share'");
    target.rl_iv_share = finder.castView(view, R.id.rl_iv_share, "field 'rl_iv_share'");
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'll_collection' and method 'clickFabCollection'");
    target.ll_collection = finder.castView(view, R.id.ll_collection, "field 'll_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFabCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_buttom_other, "field 'rl_buttom_other'");
    target.rl_buttom_other = finder.castView(view, R.id.rl_buttom_other, "field 'rl_buttom_other'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'll_like' and method 'clickFabLike'");
    target.ll_like = finder.castView(view, R.id.ll_like, "field 'll_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFabLike();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_iv_like, "field 'rl_iv_like'");
    target.rl_iv_like = finder.castView(view, R.id.rl_iv_like, "field 'rl_iv_like'");
    view = finder.findRequiredView(source, R.id.ll_collection_other, "field 'll_collection_other' and method 'clickFabCollectionOther'");
    target.ll_collection_other = finder.castView(view, R.id.ll_collection_other, "field 'll_collection_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFabCollectionOther();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_iv_collection_other, "field 'll_iv_collection_other'");
    target.ll_iv_collection_other = finder.castView(view, R.id.ll_iv_collection_other, "field 'll_iv_collection_other'");
    view = finder.findRequiredView(source, R.id.ib_edit_my, "field 'ib_edit_my' and method 'isEditModle'");
    target.ib_edit_my = finder.castView(view, R.id.ib_edit_my, "field 'ib_edit_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isEditModle();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_edit_other, "field 'ib_edit_other' and method 'isReportModle'");
    target.ib_edit_other = finder.castView(view, R.id.ib_edit_other, "field 'ib_edit_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isReportModle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_head, "field 'textView'");
    // ib_btnback and ll_share_other only receive a click listener and no field of target holds
    // them, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backfinish();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_other, "method 'shareother'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareother();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind assigned, in the same order; click listeners stay attached to the
    // views themselves.
    target.topicListView = null;
    target.fab_edit = null;
    target.rl_bottom_my = null;
    target.rl_iv_collection = null;
    target.rl_iv_share = null;
    target.ll_collection = null;
    target.ll_share = null;
    target.rl_buttom_other = null;
    target.ll_like = null;
    target.rl_iv_like = null;
    target.ll_collection_other = null;
    target.ll_iv_collection_other = null;
    target.ib_edit_my = null;
    target.ib_edit_other = null;
    target.textView = null;
  }
}
