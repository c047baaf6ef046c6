package com.example.bitcoiner.printchicken.ui.view;

/**
 * The view side of the home presenter. RecommendPresenterImpl only keeps a reference to it.
 */
public interface HomeView {
}
