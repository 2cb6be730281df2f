/*
 * Completion callback for one PK rank icon download started by PkRankIconsManager.downloadIcon. It
 * only writes a log line.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class PkRankDownloadCallback implements ImageManager.DisplayCallback {

    final PkRankIconsManager manager;

    final String url;
    final int grade;

    PkRankDownloadCallback(PkRankIconsManager manager, String url, int grade) {
        this.manager = manager;
        this.url = url;
        this.grade = grade;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Logs the url stored at construction rather than the url argument, so each line names the
        // request it came from.
        LiveHelper.Logger2.log("LivePkRankIconManager preload, dowload finish " + this.url + ", grade: " + grade);

    }
}
