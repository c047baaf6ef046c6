/*
 * Binds the EditModel screen's title, finish label, recycler list and state view to the views with
 * the matching resource ids, and clears those fields again. `bind` has to run after the layout is
 * set, so that every id can be found.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EditModel$$ViewBinder<T extends EditModel> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. `findRequiredView` fails when the id is missing, and `castView`
   * converts the view to the field's type; both quote the field name in their error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
  }

  /**
   * Nulls exactly the four fields that `bind` set, so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.tv_head = null;
    target.tv_finish = null;
    target.topicListView = null;
    target.multiStateView = null;
  }
}
