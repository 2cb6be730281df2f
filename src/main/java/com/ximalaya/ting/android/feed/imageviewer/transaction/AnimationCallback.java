package com.ximalaya.ting.android.feed.imageviewer.transaction;

/**
 * Start and end of an enter or exit transition.
 */
public interface AnimationCallback {
    void onTransactionAnimationStart();

    void onTransactionAnimationEnd();
}
