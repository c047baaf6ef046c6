/*
 * Keeps the HomeView given at construction. loadHome passes the page to getUrl, which builds the
 * home index URL from a fixed host and path.
 */
package com.example.bitcoiner.printchicken.ui.presenter;

import com.example.bitcoiner.printchicken.model.HomeModel;
import com.example.bitcoiner.printchicken.ui.view.HomeView;

public class RecommendPresenterImpl implements RecommendPresenter {

    private HomeView mHomeView;
    private HomeModel mHomeModel;

    public RecommendPresenterImpl(HomeView homeView) {
        this.mHomeView = homeView;
    }

    @Override
    public void loadHome(final int page) {
        getUrl(page);
    }

    private String getUrl(int page) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://192.168.199.199")
                .append("/app/appindex/appindex");
        return sb.toString();
    }
}
