/*
 * Declares the contract for a view that plays a super gift animation. A caller hands a
 * GiftShowTask and a ProcessCallback to preparePackAndStart, learns readiness through onReady and
 * isReady, and can follow frame progress through setFrameCallback. The nested callback lets the
 * caller report failures and cancellation, and answer whether playback is paused or attached.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

public interface ISuperGiftView {
    /**
     * 准备好了才开始
     */
    void start();

    void stop();

    void destroy();

    /**
     * 是否加载完成
     */
    boolean isReady();

    /**
     * 播放的时候，动画是否在缓存中
     */
    boolean isDrawable();

    View getView();

    /**
     * 准备并开始动画
     */
    void preparePackAndStart(GiftShowTask task, ProcessCallback callback);


    /**
     * 动画准备好通知
     */
    void onReady();

    /**
     * 监听图片帧播放进度
     */
    void setFrameCallback(FrameAnimation.IFrameCallback callback);

    void destroyLastFrame();

    /**
     * 动画下载状态回调
     */
    interface ProcessCallback {
        /**
         * 在下载，解压，设置过程中，如果发生错误
         */
        void onFail(GiftShowTask task);

        /**
         * 正在下载解压中，中途有需要取消的
         */
        void destroy();

        /**
         * 回调给外界是否被Pause
         */
        boolean isPause();

        boolean attached();
    }
}
