/*
 * Listens to the ad player for one ad task and schedules two timed jobs on a main-thread Handler.
 * One arms shake-to-skip when the skip time arrives, and the other reports an effective exposure
 * at the charge time. Both jobs check mTempTaskWrapper, which onStart sets and removeListener
 * clears. So a job that fires after a pause, completion or error does nothing. An error also posts
 * the play-over report.
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.player.advertis.followheart.FollowHeartManager;

class XmAdsManager$10 implements MiniPlayer.PlayerStatusListener {

    final XmAdsManager manager;
    final XmAdsManager.TaskWrapper wrapper;
    final Advertis ad;
    final boolean isWordOfMouth ;
    final int wordOfMouthIndex;
    Runnable checkCanSkip;
    Runnable recordEffectiveExposture;
    Handler mHandler;
    // 延时回调所属的广告任务，取消回调时置空
    XmAdsManager.TaskWrapper mTempTaskWrapper;

    XmAdsManager$10(XmAdsManager xmAdsManager, XmAdsManager.TaskWrapper wrapper0, Advertis ad0, boolean isWordOfMouth0, int wordOfMouthIndex0) {
        manager = xmAdsManager;
        wrapper = wrapper0;
        ad = ad0;
        isWordOfMouth = isWordOfMouth0;
        wordOfMouthIndex = wordOfMouthIndex0;

        checkCanSkip = new XmAdsManager$10$1(this);
        recordEffectiveExposture = new XmAdsManager$10$2(this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Clears the task marker before dropping both pending jobs. A shake listener that is already
     * registered stays attached, but its check fails on the null marker.
     */
    private void removeListener() {
        mTempTaskWrapper = null;
        mHandler.removeCallbacks(checkCanSkip);
        mHandler.removeCallbacks(recordEffectiveExposture);
    }

    @Override
    public void onComplete() {
        removeListener();
    }

    @Override
    public boolean onError(Exception e, int i, int i1) {
        removeListener();

        // Posted rather than called directly, so playOver runs on the main looper after this
        // callback returns.
        new Handler(Looper.getMainLooper()).post(new XmAdsManager$10$3(this));
        return false;
    }

    @Override
    public void onPause() {
        removeListener();
    }

    @Override
    public void onStart() {
            // Only sound type 23 ads that are not the hint ad get timers. Any other ad clears
            // everything.
            if (ad.getSoundType() == 23 && !wrapper.isPlayHintAd) {
                if (FollowHeartManager.getInstance().canSkip()) {
                    int skipTime = FollowHeartManager.getInstance().getSkipTime();
                    // Skip and charge times are seconds and are scaled by 1000 to compare with the
                    // player position. For example, skipTime 5 at position 2000 posts checkCanSkip
                    // after 3000. A skip time of 0 always takes the posting branch and arms the
                    // shake right away.
                    if (skipTime != 0 && manager.mAdsPlayer.getCurrPos() >= skipTime * 1000) {
                        mHandler.removeCallbacks(checkCanSkip);
                    } else {
                        mTempTaskWrapper = wrapper;
                        mHandler.postDelayed(checkCanSkip, skipTime * 1000 - manager.mAdsPlayer.getCurrPos());
                    }
                }

                if (ad.isEffectiveExposure()) {
                    mTempTaskWrapper = wrapper;
                    // For example, chargeTime 10 at position 4000 reports after 6000. A restart
                    // after a pause reposts with the remaining time.
                    mHandler.postDelayed(recordEffectiveExposture, ad.getChargeTime() * 1000 - manager.mAdsPlayer.getCurrPos());
                } else {
                    mHandler.removeCallbacks(recordEffectiveExposture);
                }

            } else {
                removeListener();
            }
    }

    @Override
    public void onStop() {
    }
}
