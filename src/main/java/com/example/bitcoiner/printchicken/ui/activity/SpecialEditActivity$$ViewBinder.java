/*
 * Connects the two annotated views of a SpecialEditActivity to the views in its layout, and later
 * releases them.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.bitcoiner.printchicken.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialEditActivity$$ViewBinder<T extends com.example.bitcoiner.printchicken.ui.activity.SpecialEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so the field is never left
    // null after bind; the quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'topicListView'");
    target.topicListView = finder.castView(view, R.id.recycler_view, "field 'topicListView'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references lets the views be released once the activity no longer needs them.
    target.topicListView = null;
    target.tv_head = null;
  }
}
