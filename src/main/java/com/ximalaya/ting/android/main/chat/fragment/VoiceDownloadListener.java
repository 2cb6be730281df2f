/*
 * Download callback for a voice message that had no cached file when tapped. On success it checks
 * that the fragment can still update its UI and sets voicePlaying from the message's listened
 * flag. It then posts a VoiceDownloadPlayTask with the downloaded path. On failure it shows a
 * toast, and progress updates are ignored.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;

class VoiceDownloadListener implements ChatRecordStoreManager.OnDownloadChatSoundListener
{
    final TalkItemClickListener outer;
    final int voicePosition;
    final ImTalkModel talkModel;
    
    VoiceDownloadListener(final TalkItemClickListener outer, final ImTalkModel talkModel, final int voicePosition) {
        this.outer = outer;
        this.talkModel = talkModel;
        this.voicePosition = voicePosition;
    }
    
    @Override
    public void onDownloadFail() {
        CustomToast.showFailToast("\u8bed\u97f3\u52a0\u8f7d\u5931\u8d25\uff01");
    }
    
    @Override
    public void onDownloadSuccess(final String s) {
        // Nothing is posted when the fragment reports it cannot update its UI.
        if (!this.outer.fragment.canUpdateUi()) {
            return;
        }
        this.outer.fragment.voicePlaying = !this.talkModel.mVoiceIsListened;
        this.outer.fragment.messageList.post(new VoiceDownloadPlayTask(this, s));
    }
    
    @Override
    public void onDownloading(final int n) {
    }
}
