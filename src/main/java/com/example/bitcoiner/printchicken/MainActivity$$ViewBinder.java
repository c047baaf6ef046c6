/*
 * Fills MainActivity's ten bound fields, the five bottom tab containers and their five label
 * TextViews, from the views under the given source, and clears them again on unbind. Each field is
 * looked up by its resource id and then cast to the field's declared type. The quoted field
 * description is only used in the error raised when a view is missing or is of the wrong type.
 */
package com.example.bitcoiner.printchicken;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the views annotated with @Bind in MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout lacking any of these ten ids fails here instead of
     * leaving a null field; the single view variable is reused for each lookup before its cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_tab_bottom_home, "field 'mTabBtnHome'");
        target.mTabBtnHome = finder.castView(view, R.id.id_tab_bottom_home, "field 'mTabBtnHome'");
        view = finder.findRequiredView(source, R.id.id_tab_bottom_model, "field 'mTabBtnModel'");
        target.mTabBtnModel = finder.castView(view, R.id.id_tab_bottom_model, "field 'mTabBtnModel'");
        view = finder.findRequiredView(source, R.id.id_tab_bottom_special, "field 'mTabBtnSpecial'");
        target.mTabBtnSpecial = finder.castView(view, R.id.id_tab_bottom_special, "field 'mTabBtnSpecial'");
        view = finder.findRequiredView(source, R.id.id_tab_bottom_work, "field 'mTabBtnWork'");
        target.mTabBtnWork = finder.castView(view, R.id.id_tab_bottom_work, "field 'mTabBtnWork'");
        view = finder.findRequiredView(source, R.id.id_tab_bottom_my, "field 'mTabBtnMy'");
        target.mTabBtnMy = finder.castView(view, R.id.id_tab_bottom_my, "field 'mTabBtnMy'");
        // The label TextViews use their own tv_ ids, separate from the container ids, so both sets
        // must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_tab_bottom_home, "field 'tv_tab_home'");
        target.tv_tab_home = finder.castView(view, R.id.tv_tab_bottom_home, "field 'tv_tab_home'");
        view = finder.findRequiredView(source, R.id.tv_tab_bottom_model, "field 'tv_tab_model'");
        target.tv_tab_model = finder.castView(view, R.id.tv_tab_bottom_model, "field 'tv_tab_model'");
        view = finder.findRequiredView(source, R.id.tv_tab_bottom_special, "field 'tv_tab_special'");
        target.tv_tab_special = finder.castView(view, R.id.tv_tab_bottom_special, "field 'tv_tab_special'");
        view = finder.findRequiredView(source, R.id.tv_tab_bottom_work, "field 'tv_tab_work'");
        target.tv_tab_work = finder.castView(view, R.id.tv_tab_bottom_work, "field 'tv_tab_work'");
        view = finder.findRequiredView(source, R.id.tv_tab_bottom_my, "field 'tv_tab_my'");
        target.tv_tab_my = finder.castView(view, R.id.tv_tab_bottom_my, "field 'tv_tab_my'");
    }

    /**
     * Nulls exactly the ten fields that bind set, so the activity keeps no references to the views
     * after unbinding; the views themselves are untouched.
     */
    @Override
    public void unbind(T target) {
        target.mTabBtnHome = null;
        target.mTabBtnModel = null;
        target.mTabBtnSpecial = null;
        target.mTabBtnWork = null;
        target.mTabBtnMy = null;
        target.tv_tab_home = null;
        target.tv_tab_model = null;
        target.tv_tab_special = null;
        target.tv_tab_work = null;
        target.tv_tab_my = null;
    }
}
