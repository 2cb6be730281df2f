package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

/**
 * Counts how long a firework's video took to download (cache hits are not counted).
 */
class FireworkDownloadStatistics {

    static void recordDownloadTime(int planId, int adId, long costTime, String name) {
        new UserTracking()
                .putParam("planId", planId + "")
                .putParam("adId", adId + "")
                .putParam("costTime", costTime + "")
                .putParam("name", name)
                .statIting("event", "fireworkDownload");
    }
}
