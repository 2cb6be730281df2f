/*
 * This retry-button callback does one of two things, chosen by the flag given at construction.
 * When the flag is true, it cancels notification id 8 and resumes playback through the player
 * manager. When false, it opens the system wireless settings. In both cases it records the retry
 * choice.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

final class RetryDialogCallback implements DialogBuilder.DialogCallback {
    final boolean play;
    final Activity topActivity;

    RetryDialogCallback(boolean z, Activity activity) {
        this.play = z;
        this.topActivity = activity;
    }

    @Override
    public void onExecute() {
        if (this.play) {
            ToolUtil.cancelNotification(BaseApplication.getMyApplicationContext(), 8);
            // The stored activity is also the context handed to the player manager.
            XmPlayerManager.getInstance(this.topActivity).play();
        } else {
            // The activity must not be null here, because the settings intent is started from it.
            this.topActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
        PlaybackEventService.statPushShown("重试");
    }
}
