/*
 * Abstract LazyFragment that also acts as a ScrollableHelper scrollable container and requires
 * subclasses to supply pullToRefresh and refreshComplete hooks.
 */
package com.example.bitcoiner.printchicken.ui.fragment.MyChildrn;

import com.example.bitcoiner.printchicken.common.base.base.LazyFragment;
import com.example.bitcoiner.printchicken.widget.ScrollableHelper;

/**
 * 基本的Fragment类
 */
public abstract class BaseFragment extends LazyFragment
        implements ScrollableHelper.ScrollableContainer {

    public abstract void pullToRefresh();

    public abstract void refreshComplete();
}
