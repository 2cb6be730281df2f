/*
 * Receives a fast-match response for InviteJoinRoomManager and decides whether to show it now,
 * later, or not at all.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.systemnotification.OpenSystemNotificationFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FastMatchCallback implements IDataCallBack<FastMatchResult> {
    final InviteJoinRoomManager controller;

    FastMatchCallback(InviteJoinRoomManager inviteJoinRoomManager) {
        controller = inviteJoinRoomManager;
    }

    @Override
    public void onSuccess(@Nullable FastMatchResult result) {
        if(controller.isActivityUnavailable()) return;
        // While another fragment is on screen, the result is dropped and a new check is scheduled
        // instead; an unavailable activity, tested just above, stops everything.
        if (!controller.isNoFragmentShown()) {
            controller.scheduleNextCheck();
            return;
        }

        // A null result that gets past those checks ends the cycle without scheduling another
        // check.
        if (result == null) return;
        if (OpenSystemNotificationFragment.isShowing) {
            // Hands off to DelayedMatchResultRunnable, which retries every 2000 ms until the
            // notification fragment closes.
            ThreadUtil.postMainDelayed(new DelayedMatchResultRunnable(this, result), 2000L); // continue later
        } else {
            controller.showMatchDialog(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        // An error schedules another check only while the main activity is alive.
        Activity activity = (MainActivity) BaseApplication.getMainActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
            controller.scheduleNextCheck();
    }
}
