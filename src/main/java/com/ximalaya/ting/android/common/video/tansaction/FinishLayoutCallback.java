/*
 * Wraps a caller's animation callback for VideoTransactionAnimator.startAnimationAndFinish. When
 * the animation ends, it snaps the animated view to its final state and then forwards the end
 * event. The snap writes into the same layout params object that the per-frame updater mutates.
 */
package com.ximalaya.ting.android.common.video.tansaction;

import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class FinishLayoutCallback implements VideoAnimationCallBack {
    final VideoTransactionAnimator transaction;
    final View view;
    final float targetWidth;
    final float targetHeight;
    final VideoAnimationCallBack callback;

    FinishLayoutCallback(VideoTransactionAnimator videoTransactionAnimator, View target, float tw, float th, VideoAnimationCallBack callBack) {
        transaction = videoTransactionAnimator;
        view = target;
        targetWidth = tw;
        targetHeight = th;
        callback = callBack;
    }

    @Override
    public void onTransactionAnimationEnd() {
        // entering is set to true by prepareEnterParams. While it is set, the view gets a final y
        // of 0 and the integer target size. Otherwise the end event is only forwarded.
        if (transaction.entering) {
            /**
             * 同步状态
             */
            view.setY(0);
            transaction.layoutParams.width = (int) targetWidth;
            transaction.layoutParams.height = (int) targetHeight;
            XmLogger2.info("xm_conch", "mImageParams.width " + transaction.layoutParams.width);
            XmLogger2.info("xm_conch", "screen       .width " + BaseUtil.getScreenWidth(view.getContext()));
            view.setLayoutParams(transaction.layoutParams);
        }
        if (callback != null) {
            callback.onTransactionAnimationEnd();
        }
    }

    /**
     * Start is deliberately not forwarded to the wrapped callback.
     */
    @Override
    public void onTransactionAnimationStart() {
    }


}
