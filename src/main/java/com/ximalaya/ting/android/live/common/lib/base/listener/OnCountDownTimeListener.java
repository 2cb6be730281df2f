package com.ximalaya.ting.android.live.common.lib.base.listener;

/**
 * Countdown callback that passes the text to show and the remaining time on each tick.
 */
public interface OnCountDownTimeListener {
    /**
     * @param submitContent 显示的文本
     * @param time  倒计时的时间
     */
    void onCountDown(CharSequence submitContent, long time);
}
