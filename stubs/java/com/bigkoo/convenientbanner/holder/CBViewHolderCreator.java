package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served.
 * Makes one page holder (a Holder) for each page of the banner.
 */
public interface CBViewHolderCreator<T> {
    T createHolder();
}
