/*
 * Tracks one picture message through the IM send steps and keeps its ImTalkModel in step.
 * Pre-processing stores the message's unique id on the model, and upload success copies the
 * content and parsed picture info. Failures mark the message failed on the fragment by id. onError
 * and onSuccess post their work to the UI thread as runnables.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.im.xchat.callback.ISendPicMsgCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

/**
 * Callback for sending a single pic message.
 */
class SendPicMsgCallback implements ISendPicMsgCallback {

    final TalkViewFragment fragment;
    final ImTalkModel model;

    SendPicMsgCallback(TalkViewFragment f, ImTalkModel m) {
        fragment = f;
        model = m;
    }

    @Override
    public void onError(long clientId, int errCode, String errMessage) {
        fragment.postOnUiThread(new UpdateFailedMsgRunnable(this, clientId));
    }

    @Override
    public void onPreProcessDone(IMMessage preMsg) {
        model.mUniqueId = preMsg.getUniqueId();
    }

    @Override
    public void onPreProcessFail(int errCode, String errMessage) {
        // Uses model.mUniqueId, which holds the id from onPreProcessDone only if that callback ran
        // first.
        fragment.markSendFailed(model.mUniqueId);
    }

    @Override
    public void onSuccess(IMMessage imMessage) {
        fragment.postOnUiThread(new PicUploadSuccessRunnable(this, imMessage));
    }

    @Override
    public void onUploadFail(long preMsgId) {
        fragment.markSendFailed(preMsgId);
    }

    @Override
    public void onUploadSuccess(IMMessage imMessage) {
        // Content is not copied once the fragment can no longer update its UI.
        if (!fragment.canUpdateUi()) {
            return;
        }
        model.mMsgContent = imMessage.getContent();
        model.mPicMsgInfo = PicMsgContent.convertMsgContentToPicInfo(model.mMsgContent);
    }

    @Override
    public void onGetUploadProgress(int progress) {
    }
}
