/*
 * Runs when the dialog's scaleSet animation ends. It marks the dialog task as no longer running,
 * detaches every listener from scaleSet (this one too) and calls the optional ready callback. It
 * then clears the queued mAnimations, unless the UI can update and the success layout is still
 * visible.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ScaleSetAnimatorListener extends AnimatorListenerAdapter {

    final SendGiftDialog dialog;
    final IHandleOk callback;

    ScaleSetAnimatorListener(SendGiftDialog sendGiftDialog, IHandleOk iHandleOk) {
        this.dialog = sendGiftDialog;
        this.callback = iHandleOk;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        XmLogger2.log("SendGiftDialog", "scaleSet onAnimationEnd");
        dialog.isTaskRunning = false;
        // Removing all listeners makes this one fire only once, so the next scaleSet run needs a
        // new listener.
        dialog.scaleSet.removeAllListeners();
        if (callback != null) {
            callback.onReady();
        }

        // 成功动画布局不可见或界面不可更新时清空动画
        if (dialog.canUpdateUi()) {
            // While the success layout is visible on a live UI, the queued animations are kept.
            if (dialog.mSendSuccessLayout.getVisibility() == View.VISIBLE || dialog.mAnimations == null) {
                return;
            }
            dialog.mAnimations.clear();
        } else {
            if (dialog.mAnimations == null) {
                return;
            }
            dialog.mAnimations.clear();
        }

    }
}
