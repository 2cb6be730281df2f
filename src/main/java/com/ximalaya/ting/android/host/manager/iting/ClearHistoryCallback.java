/*
 * Dialog callback whose confirm action cancels the notification with id 8 and then starts playback
 * through the shared player manager, both via the application context.
 */
package com.ximalaya.ting.android.host.manager.iting;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class ClearHistoryCallback implements DialogBuilder.DialogCallback {
    final ItingManager manager;

    ClearHistoryCallback(ItingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onExecute() {
        //取消通知后开始播放
        ToolUtil.cancelNotification(BaseApplication.getMyApplicationContext(), 8);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).play();
    }
}
