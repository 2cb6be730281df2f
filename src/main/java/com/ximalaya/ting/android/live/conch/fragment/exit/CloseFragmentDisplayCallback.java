/*
 * Receives a finished image load and passes the bitmap to the close fragment's blur background. It
 * does so only while the fragment can still update its UI, so a load that completes after teardown
 * touches no views.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class CloseFragmentDisplayCallback implements ImageManager.DisplayCallback {
    final ConchRoomCloseFragment fragment;

    CloseFragmentDisplayCallback(ConchRoomCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (fragment.canUpdateUi()) {
            fragment.applyBlurBackground(bitmap);
        }
    }
}
