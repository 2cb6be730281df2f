/*
 * Bridges a super-gift view's preparation step back to its owning SuperGiftLayout. It reports the
 * layout's attach and pause state to the view. On destroy or failure it clears the layout's busy
 * flag and task counters so another task can be scheduled. On failure it also hides the layout,
 * reports the error to the queue callback and shows a debug toast with the gift's animation id.
 * The task goes to the layout's own listener only while the layout is still attached.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GiftProcessCallback implements ISuperGiftView.ProcessCallback {
    final SuperGiftLayout layout;

    GiftProcessCallback(SuperGiftLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean attached() {
        return layout.isAttached();
    }

    @Override
    public boolean isPause() {
        return layout.paused;
    }

    @Override
    public void destroy() {
        XmLogger2.i("SuperGiftLayout", "preparePackAndStart destroy");
        LiveXdcsUtil.reportError(SuperGiftLayout.BIG_GIFT_LOG_TAG, "SuperGiftLayout" + "preparePackAndStart destroy ");
        layout.setTaskProcessing(false);
        layout.resetState();
    }

    @Override
    public void onFail(GiftShowTask task) {
        layout.setTaskProcessing(false);
        layout.resetState();
        layout.setVisibility(View.GONE);
        LiveXdcsUtil.reportError(SuperGiftLayout.BIG_GIFT_LOG_TAG, "SuperGiftLayout" + "preparePackAndStart " + "onFailBaseGiuftd " + task);
        if (layout.animStateCallback != null) {
            layout.animStateCallback.onAnimError();
        }
        // The animation id falls back to 0 when the loader does not know the gift.
        if (task != null && layout.giftLoader != null) {
            GiftInfoCombine.GiftInfo giftInfo = layout.giftLoader.getGift(task.giftId);
            long animateId = giftInfo != null ? giftInfo.animationId : 0;
            CustomToast.showDebugFailToast("大动画解析失败！对应的animateId为：" + animateId);
        }
        if (!layout.isAttached()) {
            return;
        }
        if (layout.callback != null) {
            layout.callback.onFail(task);
        }
    }
}
