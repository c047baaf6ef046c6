/*
 * Declares one operation: load home content for a given page number.
 */
package com.example.bitcoiner.printchicken.ui.presenter;

public interface RecommendPresenter {
    void loadHome(int page);

}
