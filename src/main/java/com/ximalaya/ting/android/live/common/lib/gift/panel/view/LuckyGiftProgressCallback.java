/*
 * Receives the lucky-gift progress reply for LuckyGiftInfoView. Valid data clears the view's
 * requested flag and sets the static maxProgress from the total. It then passes progress,
 * near-open threshold, lottery icon URL and percent text to the progress view's smooth update.
 * Errors clear the flag and log.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.LuckyGiftProgressBean;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 请求进度的回调
 */
class LuckyGiftProgressCallback implements IDataCallBack<LuckyGiftProgressBean> {
    final LuckyGiftInfoView infoView;

    LuckyGiftProgressCallback(LuckyGiftInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onSuccess(@Nullable LuckyGiftProgressBean progressBean) {
        if (progressBean == null) {
            return;
        }

        // Values below -1 return before requested is cleared, so the flag stays set in that case;
        // -1 itself passes.
        if (progressBean.getProgress() < -1 || progressBean.getTotal() < -1) {
            return;
        }
        infoView.requested = false;

        // -2 is the fallback given to intOrDefault and serves below as the marker for an unusable
        // progress.
        int result = NumberUtil.intOrDefault(progressBean.getProgress(), -2);
        int total = NumberUtil.intOrDefault(progressBean.getTotal(), -2);
        // 95 becomes the near-open threshold when the bean supplies none.
        int nearOpenProgress = NumberUtil.intOrDefault(progressBean.getNearOpenProgress(), 95);
        String iconUrl = progressBean.getBigLotteryIconUrl();
        String percentStr = progressBean.getProgressPercentStr();

        if (result == -2) {
            //非法进度，无法更新
            return;
        }

        // maxProgress is static, so this total applies to every LuckyGiftInfoView, not just
        // infoView.
        LuckyGiftInfoView.maxProgress = total;

        infoView.log("requestProgress success, result: " + result);

        //有可能等于-1，那就将它转为100%
        if (result == -1) {
            // With a total of 200, a progress of -1 is sent on as 200.
            result = LuckyGiftInfoView.maxProgress;
        }
        // With no progress view, the update is skipped, but maxProgress has already changed.
        if (infoView.progressView != null) {
            infoView.progressView.updateProgressSmoothly(result, nearOpenProgress, iconUrl, percentStr);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Clearing requested here too means both the failure path and a valid success end with the
        // flag false.
        infoView.requested = false;
        infoView.log("requestProgress failed, " + code + ", " + message);
    }
}
