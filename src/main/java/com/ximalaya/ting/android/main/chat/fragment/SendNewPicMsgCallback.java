/*
 * Reacts to each stage of sending a picture message in the talk fragment. Preprocessing success,
 * upload failure and send success or error first check canUpdateUi and then post a runnable to the
 * UI thread, so these events are dropped once the view can no longer be updated. Upload success
 * changes the matching adapter item directly. A preprocessing failure shows a toast without
 * checking the UI.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.im.xchat.callback.ISendPicMsgCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.dramero.model.msgcontent.PicMsgContent;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

class SendNewPicMsgCallback implements ISendPicMsgCallback {
    final TalkViewFragment fragment;

    @Override
    public void onGetUploadProgress(int i) {
    }

    SendNewPicMsgCallback(TalkViewFragment talkViewFragment) {
        this.fragment = talkViewFragment;
    }

    @Override
    public void onError(long j, int i, String str) {
        if (this.fragment.canUpdateUi()) {
            this.fragment.postOnUiThread(new PicSendErrorRunnable(this, j));
        }
    }

    @Override
    public void onPreProcessDone(IMMessage iMMessage) {
        if (this.fragment.canUpdateUi()) {
            ImTalkModel fromMessage = new ImTalkModel(iMMessage);
            fromMessage.mSendStatus = 0;
            this.fragment.postOnUiThread(new TalkViewRunnable30a(this, fromMessage));
            // Set on the calling thread right after posting, not inside the posted runnable.
            this.fragment.pendingText = fromMessage.mPicMsgInfo.localPicPath;
        }
    }

    @Override
    public void onPreProcessFail(int i, String str) {
        // A null or empty reason is replaced by a fixed Chinese failure message before the toast
        // is shown.
        if (TextUtils.isEmpty(str)) {
            str = "图片文件异常，无法发送";
        }
        CustomToast.showFailToast(str);
    }

    @Override
    public void onSuccess(IMMessage iMMessage) {
        if (this.fragment.canUpdateUi()) {
            this.fragment.postOnUiThread(new PicSendSuccessRunnable(this, iMMessage));
        }
    }

    @Override
    public void onUploadFail(long j) {
        if (this.fragment.canUpdateUi()) {
            this.fragment.postOnUiThread(new TalkViewRunnable30b(this, j));
        }
    }

    @Override
    public void onUploadSuccess(IMMessage iMMessage) {
        if (this.fragment.canUpdateUi()) {
            // The item is looked up by unique id and the fragment's own uid; if no item matches,
            // the upload result is ignored.
            ImTalkModel model = this.fragment.adapter.findMessage(iMMessage.getUniqueId(), this.fragment.myUid);
            if (model != null) {
                model.mPicMsgInfo = PicMsgContent.convertMsgContentToPicInfo(iMMessage.getContent());
            }
        }
    }
}
