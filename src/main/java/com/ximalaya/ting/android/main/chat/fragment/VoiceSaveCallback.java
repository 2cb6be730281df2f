/*
 * Completes a voice send after the uploaded record is saved. On success it writes the url/duration
 * JSON into the message content, stores the file url on the talk model and posts the send. On
 * error it shows a failure toast and sets the message status to 2. Both paths stop early once the
 * fragment cannot update its UI.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;

import java.io.StringWriter;

class VoiceSaveCallback implements ChatRecordStoreManager.ISaveRecordCallback {
    final VoiceUploadListener owner;
    final StringWriter writer;
    final String fileUrl;

    VoiceSaveCallback(VoiceUploadListener owner, StringWriter writer, String fileUrl) {
        this.owner = owner;
        this.writer = writer;
        this.fileUrl = fileUrl;
    }

    @Override public void onError(String message) {
        if (!owner.fragment.canUpdateUi()) return;
        CustomToast.showFailToast("语音上传失败");
        owner.message.setSendStatus(2);
    }

    @Override public void onSuccess(String result) {
        if (!owner.fragment.canUpdateUi()) return;
        owner.message.setContent(writer.toString());
        owner.model.mVoiceMsgUrl = fileUrl;
        // Posting runs the send on the message list's queue after this callback returns.
        owner.fragment.messageList.post(new RefreshTalkRunnable(this));
    }
}
