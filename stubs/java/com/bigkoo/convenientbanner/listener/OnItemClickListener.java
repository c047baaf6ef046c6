package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served.
 * onItemClick: a page was tapped; onItemTvClick: the banner's preview button was tapped while
 * that page showed. Positions are page indexes from 0.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemTvClick(int position);
}
