/*
 * Receives the result of downloading the voice clip for one chat message. On success it hands
 * playback to the UI thread through a TalkSoundPlayRunnable posted to the message list. Failures
 * show a toast, and progress reports are ignored.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;

class DownloadSoundListener implements ChatRecordStoreManager.OnDownloadChatSoundListener {

    final TalkViewFragment fragment;
    final ImTalkModel talkModel;
    final int position;

    DownloadSoundListener(TalkViewFragment fragment, ImTalkModel talkModel, int position) {
        this.fragment = fragment;
        this.talkModel = talkModel;
        this.position = position;
    }

    @Override
    public void onDownloadSuccess(String soundPath) {

        // Skips playback once the fragment can no longer update its views.
        if (!fragment.canUpdateUi()) {
            return;
        }

        fragment.messageList.post(new TalkSoundPlayRunnable(this, soundPath));
    }

    @Override
    public void onDownloadFail() {
        CustomToast.showFailToast("语音加载失败！");
    }

    @Override
    public void onDownloading(int progress) {

    }
}
