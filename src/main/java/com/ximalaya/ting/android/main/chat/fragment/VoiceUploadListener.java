/*
 * Upload listener for one voice message in the talk fragment. On failure it sets the message
 * status to 2 and passes the message to onSendFailed. On finish it builds the message content as
 * JSON from the first item's file url and the model's duration, then saves the record under the
 * session key; VoiceSaveCallback completes the send. Start, progress and per-item events are
 * ignored.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.util.JsonWriter;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.ChatRecordStoreManager;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.io.StringWriter;
import java.util.List;

class VoiceUploadListener implements IObjectUploadListener {
    final TalkViewFragment fragment;
    final ImTalkModel model;
    final String sessionKey;
    final IMMessage message;

    VoiceUploadListener(TalkViewFragment fragment, final ImTalkModel model, final String sessionKey, final IMMessage imMessage) {
        this.fragment = fragment;
        this.model = model;
        this.sessionKey = sessionKey;
        this.message = imMessage;
    }

    @Override
    public void onUploadError(IToUploadObject object, int errCode, String errMsg) {
        if (!fragment.canUpdateUi()) return;
        message.setSendStatus(2);
        fragment.onSendFailed(this.message, errMsg);
    }

    @Override
    public void onUploadFinish(IToUploadObject object) {
        List<UploadItem> uploadItems = object.getUploadItems();

        // An empty item list or a null first item returns here, so the message is neither sent nor
        // marked failed.
        if (ToolUtil.isEmptyCollects(uploadItems)) {
            return;
        }

        // Only the first upload item is read.
        UploadItem uploadItem = uploadItems.get(0);
        if (uploadItem == null) {
            return;
        }

        String url = uploadItem.getFileUrl();
        StringWriter stringWriter = new StringWriter();
        // The JSON is written into stringWriter. For url "u" and duration 3 it holds
        // {"url":"u","duration":3}, and VoiceSaveCallback reads it as the message content.
        JsonWriter writer = new JsonWriter(stringWriter);
        try {
            writer.beginObject();
            writer.name("url").value(url);
            writer.name("duration").value(this.model.mVoiceMsgDuration);
            writer.endObject();
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The uploaded url goes to the record store under this session key. The callback gets the
        // JSON writer and the url to finish the message.
        ChatRecordStoreManager.getInstance(fragment.mContext).saveRecord(sessionKey, new VoiceSaveCallback(this, stringWriter, url), url);
    }

    @Override
    public void onItemUploadFinish(IToUploadObject iToUploadObject, UploadItem uploadItem) {

    }

    @Override
    public void onUploadProgress(IToUploadObject iToUploadObject, int i) {

    }

    @Override
    public void onUploadStart(IToUploadObject iToUploadObject) {

    }
}
