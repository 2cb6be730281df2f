/*
 * A Runnable that copies the stage component's precomputed contentWidth and contentHeight into the
 * stage view's existing layout params, then reapplies them.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.ViewGroup;

/**
 * Gives the laid-out stage the size computed from the screen (1065:528, 10dp from each side).
 */
class PostLayoutRunnable implements Runnable {
    final KtvStageComponent component;

    PostLayoutRunnable(KtvStageComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        // A missing stage view or missing params skips the resize without any error.
        if (component.stageLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = component.stageLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = component.contentWidth;
        params.height = component.contentHeight;
        // The params are set again so the view lays itself out anew with the new size.
        component.stageLayout.setLayoutParams(params);
    }
}
