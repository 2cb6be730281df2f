/*
 * Shows the hot GIF list when the ready signal arrives, but only while the fragment can still
 * update its UI.
 */
package com.ximalaya.ting.android.gif;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class GifRootReadyCallback implements IHandleOk {

    final GifRootFragment fragment;

    GifRootReadyCallback(GifRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }

        fragment.showHotGifs();
    }
}
