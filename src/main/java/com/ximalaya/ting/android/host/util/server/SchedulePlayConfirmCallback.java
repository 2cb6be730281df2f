/*
 * Confirmation callback that, on accept, passes the stored schedule list and start index straight
 * to the player manager. The list is raw-typed and passed on unchecked. Cancel does nothing.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

/**
 * 日程播放确认回调
 * 用于处理播放日程时的确认操作
 */
final class SchedulePlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {
    final Context context;
    final List schedules;
    final int startIndex;

    SchedulePlayConfirmCallback(Context context, List schedules, int startIndex) {
        this.context = context;
        this.schedules = schedules;
        this.startIndex = startIndex;
    }

    /**
     * 点击确认按钮后的回调
     * 执行播放日程操作
     */
    @Override
    public void onOkCallBack() {
        // The index is not validated here; the player manager receives it exactly as given.
        XmPlayerManager.getInstance(context).playSchedule(schedules, startIndex);
    }

    /**
     * 点击取消按钮后的回调
     * 不执行任何操作
     */
    @Override
    public void onCancleCallBack() {

    }
}
