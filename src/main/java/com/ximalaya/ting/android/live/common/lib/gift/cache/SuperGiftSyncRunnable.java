/*
 * Queued on the cache's single-thread executor to register every animation in one sync batch and,
 * when preLoad is true, check or start their downloads, then log the batch.
 */
package com.ximalaya.ting.android.live.common.lib.gift.cache;

import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.xmutil.Logger;

class SuperGiftSyncRunnable implements Runnable {

    final GiftAnimationSourceCache cache;
    final boolean preLoad;
    final SuperGiftSyncInfo syncInfo;

    SuperGiftSyncRunnable(GiftAnimationSourceCache cache, boolean preLoad, SuperGiftSyncInfo syncInfo) {
        this.cache = cache;
        this.preLoad = preLoad;
        this.syncInfo = syncInfo;
    }

    @Override
    public void run() {
        cache.cacheAllAnimates(preLoad, syncInfo);
        String info = "";
        // A null syncInfo is accepted: cacheAllAnimates skips it and the log shows an empty
        // string.
        if (syncInfo != null) {
            info = syncInfo.toString();
        }

        Logger.i(
                GiftAnimationSourceCache.TAG,
                "downloadGiftAnimationTask, preLoad = " + preLoad + ", superGiftSyncInfo = " + info);
    }
}
