/*
 * Gates lazyLoad behind a readiness flag and the visibility state. isPrepared turns on in
 * onActivityCreated and off in onViewCreated and onDestroyView. loadIfVisible calls lazyLoad only
 * when the fragment is prepared, added, has an activity, is marked visible and is not hidden.
 */
package com.example.bitcoiner.printchicken.common.base.base;

import android.os.Bundle;
import android.view.View;

/**
 * A page that loads its data only when the user sees it. lazyLoad runs each time the page
 * becomes visible (selected in a FragmentPagerAdapter, or shown again after being hidden), but
 * only while the fragment is attached and its view is fully set up, so lazyLoad can read the
 * host's intent and touch the list views. A page that is already visible when its view is
 * created loads once its activity is created, after the subclass's own onViewCreated has run.
 */
public abstract class LazyFragment extends com.example.bitcoiner.printchicken.common.base.LazyFragment {

    /**
     * True from onActivityCreated until the view is destroyed. Subclasses build their view in
     * onCreateView without calling super, so this is tracked in the later callbacks.
     */
    private boolean isPrepared;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here so that a recreated view waits for onActivityCreated, which runs after
        // onViewCreated, before anything loads.
        isPrepared = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is null when the subclass made no view, and then loading stays off.
        isPrepared = getView() != null;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint is read before super changes it. Only a change from not visible to visible
        // loads, so setting true twice in a row loads once.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible) {
            loadIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that no load can reach views while they are being unbound.
        isPrepared = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        if (isPrepared && isAdded() && getActivity() != null && getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }
}
