/*
 * Background task that starts an icon download for each wealth grade from 0 up to MAX_GRADES minus
 * 1.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class WealthLevelPreloadTask implements Runnable {

    final WealthLevelIconsManager manager;

    WealthLevelPreloadTask(WealthLevelIconsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            while (i < AbsIconsManager.MAX_GRADES) {
                String url = manager.getIcon(i);
                // getIcon returns an empty string for a grade missing from the map, and such
                // grades are skipped. Each download gets its own callback that carries its grade.
                if (!TextUtils.isEmpty(url)) {
                    ImageManager.from(manager.context).downloadBitmap(url, new WealthLevelDownloadCallback(this, url, i));
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
