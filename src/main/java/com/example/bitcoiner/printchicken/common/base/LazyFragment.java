/*
 * Binds the fragment's views with ButterKnife once the subclass has inflated them, unbinds them
 * when the view is torn down, and leaves lazyLoad for subclasses to define. A subclass that
 * overrides onViewCreated or onDestroyView must call super. Otherwise its fields stay unbound, or
 * they keep views that are gone.
 */
package com.example.bitcoiner.printchicken.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the main tabs and the comment list. Subclasses inflate their own view in onCreateView;
 * the view's @Bind fields and @OnClick methods are bound here once it exists, so a subclass can
 * use them right after calling super.onViewCreated. They are cleared again when the view goes.
 */
public abstract class LazyFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Loads the data of this page. Subclasses that are driven from outside leave it empty.
     */
    protected abstract void lazyLoad();
}
