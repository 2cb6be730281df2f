/*
 * Receives the result of loading the room background image for the background component.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;

/**
 * A loaded room background also tints the panels; a failed load leaves the blurred default.
 */
class KtvBackgroundLoadCallback implements ImageManager.DisplayCallback {
    final KtvBackgroundComponent component;

    KtvBackgroundLoadCallback(KtvBackgroundComponent component) {
        this.component = component;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // A non-null bitmap updates the theme color through the top activity. A null bitmap, with
        // the background view present, gets the component's default resource set as a blurred
        // background.
        if (bitmap != null) {
            AvatarOptions.updateThemeColor(BaseApplication.getTopActivity(), bitmap);
        } else if (component.backgroundView != null) {
            AvatarOptions.setBlurBackground(component.backgroundView, component.getDefaultBackgroundResId());
        }
    }
}
