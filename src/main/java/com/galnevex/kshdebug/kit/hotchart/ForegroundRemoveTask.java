/*
 * Runnable that ForegroundManager posts 100 ms after unwrapping, handing the decor view to
 * ViewForegroundFrameLayout.applyForegroundTree.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.ViewGroup;

import com.galnevex.kshdebug.ui.layoutforground.ViewForegroundFrameLayout;

final class ForegroundRemoveTask implements Runnable {
    final ViewGroup decorView;

    ForegroundRemoveTask(ViewGroup decorView) {
        this.decorView = decorView;
    }

    @Override
    public void run() {
        ViewForegroundFrameLayout.applyForegroundTree(decorView);
    }
}
