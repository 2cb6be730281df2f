/*
 * Completion callback for one wealth-level icon download, created by WealthLevelPreloadTask. It
 * logs the download and may set the preloadDone flag of the owning manager.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class WealthLevelDownloadCallback implements ImageManager.DisplayCallback {

    final WealthLevelPreloadTask manager;

    final String url;
    final int grade;

    WealthLevelDownloadCallback(WealthLevelPreloadTask wealthLevelPreloadTask, String url, int grade) {
        this.manager = wealthLevelPreloadTask;
        this.url = url;
        this.grade = grade;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        LiveHelper.Logger2.log("preload, dowload finish " + this.url + ", grade: " + grade);
        // Only grades above 15 set the flag. With grades 0 to 29, completions for 16 through 29
        // set it, and earlier ones only log.
        if (grade > 15) {
            manager.manager.preloadDone.set(true);
        }
    }

}
