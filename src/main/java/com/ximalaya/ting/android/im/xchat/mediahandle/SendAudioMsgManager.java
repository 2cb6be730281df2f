/*
 * Checks two preconditions, builds a voice IMMessage and hands it to IMessageManager.sendMessage,
 * which stores and sends it. The message content holds the local file path and the duration.
 * Failures reach the caller only through onPreProcessFail, whether they come from a precondition
 * or from the send itself.
 */
package com.ximalaya.ting.android.im.xchat.mediahandle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.dramero.model.msgcontent.VoiceMsgContent;
import com.ximalaya.ting.android.im.xchat.callback.ISendAudioMsgCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.manager.message.IMessageManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadVoiceFunc;
import com.ximalaya.ting.android.im.xchat.util.MessageBuilder;

import java.io.File;

/**
 * Sends a recorded voice file as a voice message (its content: the local path and the duration),
 * as SendPicMsgManager does for pictures. Until a voice upload module is set, sending fails with
 * 11012; a missing file fails with 11009.
 */
public class SendAudioMsgManager {
    private Context mAppContext;
    private IMessageManager mMessageManager;
    private IIMUploadVoiceFunc mUploadVoiceFunc;

    public SendAudioMsgManager(Context context, IMessageManager messageManager) {
        mAppContext = context;
        mMessageManager = messageManager;
    }

    /**
     * Replaces any module set earlier.
     */
    public void setUploadVoiceFunctionModule(@NonNull IIMUploadVoiceFunc uploadVoiceFunc) {
        mUploadVoiceFunc = uploadVoiceFunc;
    }

    /**
     * The upload module is checked before the file, so with neither present the error is 11012. A
     * null path counts as a missing file.
     */
    public void sendLocalVoiceMsg(String audioFilePath, int duration, int timeLength, long toUid, long myUid,
                                  final ISendAudioMsgCallback callback) {
        if (mUploadVoiceFunc == null) {
            if (callback != null) {
                callback.onPreProcessFail(11012, "No VoiceUploadFunction Found!");
            }
            return;
        }
        if (audioFilePath == null || !new File(audioFilePath).exists()) {
            if (callback != null) {
                callback.onPreProcessFail(11009, "Voice file doesn't exist!");
            }
            return;
        }
        VoiceMsgContent content = new VoiceMsgContent();
        content.localPath = audioFilePath;
        content.duration = duration;
        // The sender is set to myUid and the message marked read before sendMessage stores it.
        IMMessage message = MessageBuilder.createVoiceMessage(toUid, 1, VoiceMsgContent.toJsonString(content));
        message.setSenderId(myUid);
        message.setRead(true);
        mMessageManager.sendMessage(message, myUid, new ISendMessageCallback() {
            @Override
            public void onSuccess(IMMessage sent) {
            }

            @Override
            public void onError(int errCode, String errMessage) {
                if (callback != null) {
                    callback.onPreProcessFail(errCode, errMessage);
                }
            }
        });
    }
}
