/*
 * Connects a CardActivity to its views through ButterKnife's Finder: bind looks up the required
 * header text and share button, casts them into the activity's fields, and attaches a click
 * handler to the back button. The fields stay null until bind runs, and unbind sets both back to
 * null.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.bitcoiner.printchicken.R;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
        target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'rl_iv_share'");
        target.rl_iv_share = finder.castView(view, R.id.iv_edit, "field 'rl_iv_share'");
        // The back button is not stored in a field; its debouncing listener calls
        // target.backfinish, which finishes the activity.
        view = finder.findRequiredView(source, R.id.ib_btnback, "method 'backfinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backfinish();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_head = null;
        target.rl_iv_share = null;
    }
}
