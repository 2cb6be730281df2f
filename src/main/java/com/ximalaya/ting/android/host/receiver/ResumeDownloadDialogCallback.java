/*
 * Confirm action for the cellular download prompt. It resumes every download task through the
 * download service. When online playback was also paused as the prompt was raised, it restarts the
 * player too. shouldPlay is the isPlaying value captured when NetWorkChangeReceiver built the
 * dialog.
 */
package com.ximalaya.ting.android.host.receiver;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class ResumeDownloadDialogCallback implements DialogBuilder.DialogCallback { //继续下载弹框回调
    final NetWorkChangeReceiver receiver;
    boolean shouldPlay;
    XmPlayerManager player;

    ResumeDownloadDialogCallback(NetWorkChangeReceiver receiver, boolean shouldPlay, XmPlayerManager player) {
        this.receiver = receiver;
        this.shouldPlay = shouldPlay;
        this.player = player;
    }

    @Override
    public void onExecute() {
        ServiceLocator.getDownloadService().resumeAllTask(true); //恢复所有下载
        if (this.shouldPlay) {
            this.player.play(); //播放
        }
    }
}
