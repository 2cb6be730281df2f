/*
 * Receives the bitmap downloaded once a BackgroundBitmapTask finishes, and uses the task's
 * component context to blur it into the room background through LiveDrawableUtil.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;

class BackgroundBitmapDisplayCallback implements ImageManager.DisplayCallback {
    final BackgroundBitmapTask task;

    BackgroundBitmapDisplayCallback(BackgroundBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        LiveDrawableUtil.setBlurBackground(task.component.context, bitmap);
    }
}
