/*
 * When run, this dialog callback reports the cancel choice through the static push-shown
 * statistic.
 */
package com.ximalaya.ting.android.host.service;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

final class CancelDialogCallback implements DialogBuilder.DialogCallback {

    @Override
    public void onExecute() {
        PlaybackEventService.statPushShown("取消");
    }
}
