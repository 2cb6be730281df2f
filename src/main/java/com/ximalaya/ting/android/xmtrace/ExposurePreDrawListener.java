/*
 * A one-shot pre-draw hook that runs traverseExposure(key, group, false) and then unregisters
 * itself.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ExposurePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final String key;
    final ViewGroup group;

    ExposurePreDrawListener(String key, ViewGroup group) {
        this.key = key;
        this.group = group;
    }

    @Override
    public boolean onPreDraw() {
        ManualExposureHelper.traverseExposure(key, group, false);
        group.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this draw pass, so the frame is drawn on a later pass.
        return false;
    }
}
