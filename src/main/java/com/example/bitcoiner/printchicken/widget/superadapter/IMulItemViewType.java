/*
 * The contract SuperAdapter uses to pick a row kind for each item and the layout to inflate for
 * each kind.
 */
package com.example.bitcoiner.printchicken.widget.superadapter;

/**
 * Several row kinds in one SuperAdapter: how many kinds there are, which kind a row is, and
 * which layout each kind inflates.
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
