package com.ximalaya.ting.android.live.common.lib.utils;

import android.view.View;

/**
 * The runnable is posted on the parent so bounds exist. bigView must already have a View parent,
 * or this call throws.
 */
public class TouchDelegateHelper {

    /*
     * Expands the given View's clickable hit area by the specified units.
     */
    public static void expandTouchArea(final View bigView, int left, int top, int right, int bottom) {
        ((View) bigView.getParent()).post(new TouchDelegateRunnable(bigView, left, top, right, bottom));
    }
}
