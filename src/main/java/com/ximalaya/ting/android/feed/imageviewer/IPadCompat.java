package com.ximalaya.ting.android.feed.imageviewer;

/**
 * Screen facts for laying images out on tablets as well as phones.
 */
public interface IPadCompat {
    int getScreenHeight();

    int getScreenWidth();

    boolean isPad();
}
