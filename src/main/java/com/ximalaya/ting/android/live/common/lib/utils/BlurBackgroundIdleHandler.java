/*
 * Runs at idle time on a looper. It blurs a source bitmap and stores the result in
 * LiveDrawableUtil's static fields. It also stores a rounded, slightly translucent drawable built
 * from that result.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.MessageQueue;

import com.ximalaya.ting.android.framework.util.Blur;

final class BlurBackgroundIdleHandler implements MessageQueue.IdleHandler {

    final Context context;
    final Bitmap source;

    BlurBackgroundIdleHandler(Context context, Bitmap source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public boolean queueIdle() {
        LiveHelper.Logger2.log("queueIdle getBlurBitmap");
        // A null blur result leaves both cached fields in LiveDrawableUtil unchanged.
        Bitmap blurBitmap = Blur.fastBlur(context, source, 90, 50);
        if (blurBitmap != null) {
            LiveDrawableUtil.blurredBackground = blurBitmap;

            /**
             * 缓存模糊后的圆角背景图片
             */
            LiveDrawableUtil.defaultBackground = LiveDrawableUtil.createRoundDrawable(context);
            // createRoundDrawable reads blurredBackground, so blurredBackground must be assigned
            // first. Otherwise createRoundDrawable returns null.
            if (LiveDrawableUtil.defaultBackground != null) {
                LiveDrawableUtil.defaultBackground.setAlpha(250);
            }
        }
        // Returning false removes this handler from the message queue after a single run. Each
        // setBlurBackground call therefore blurs exactly once.
        return false;
    }
}
