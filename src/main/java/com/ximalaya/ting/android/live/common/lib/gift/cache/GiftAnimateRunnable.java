/*
 * Queued on the cache's single-thread executor to register one gift animation and, when preLoad is
 * true, check or start its file download off the caller's thread, then log what it handled.
 */
package com.ximalaya.ting.android.live.common.lib.gift.cache;

import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftAnimate;
import com.ximalaya.ting.android.xmutil.Logger;

class GiftAnimateRunnable implements Runnable{

    final GiftAnimationSourceCache cache;
    final boolean preLoad;
    final GiftAnimate animate;

    GiftAnimateRunnable(GiftAnimationSourceCache cache, boolean preLoad, GiftAnimate animate) {
        this.cache = cache;
        this.preLoad = preLoad;
        this.animate = animate;
    }

    @Override
    public void run() {
        cache.cacheGiftAnimate(preLoad, animate);
        String info = "";
        // A null animate is accepted: cacheGiftAnimate skips it and the log shows an empty string.
        if (animate != null) {
            info = animate.toString();
        }

        Logger.i(
                GiftAnimationSourceCache.TAG,
                "downloadGiftAnimationTask, preLoad = " + preLoad + ", giftAnimate = " + info);
    }
}
