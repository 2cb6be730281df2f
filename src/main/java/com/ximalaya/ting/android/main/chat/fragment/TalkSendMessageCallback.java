/*
 * Applies the result of sending one chat message to the talk page. A failure passes the message
 * and the error text to onSendFailed and may report the error. A success finds the matching
 * pending item in the adapter and marks it sent. Both paths return early when the fragment can no
 * longer update its UI.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

import java.util.List;

class TalkSendMessageCallback implements ISendMessageCallback {
    final TalkViewFragment fragment;
    final IMMessage message;

    TalkSendMessageCallback(TalkViewFragment fragment, IMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onError(int code, String msg) {
        if (!fragment.canUpdateUi()) return;

        // 结果处理
        fragment.onSendFailed(this.message, msg);

        // 上报网络异常
        if (NetworkErrorReporter.isValidStatusCode(code) && code != 6) {
            // Only codes that isValidStatusCode accepts are reported, and code 6 never is.
            NetworkErrorReporter.reportNetworkError("IM_CONNECT", code, msg, "_SendMsg Fail");
        }
    }

    @Override
    public void onSuccess(IMMessage msg) {
        if (!fragment.canUpdateUi()) return;

        // 结果处理
        List<ImTalkModel> list = fragment.adapter.getMessages();
        // The ids and content come from the message given at construction, not from the msg
        // argument of onSuccess.
        long uniqueId = message.getUniqueId();
        long msgId = message.getMessageId();
        String msgContent = message.getContent();
        for (int i = 0, size = list.size(); i < size; i++) {
            ImTalkModel item = list.get(i);
            // A match is a real message rather than a time label, with the same unique id and send
            // status 0. Only the first match is changed, because of the break.
            if (!item.isTimeLabel
                    && item.mUniqueId == uniqueId
                    && item.mSendStatus == 0) {
                item.mSendStatus = 1;
                item.mMsgId = msgId;
                item.mMsgContent = msgContent;
                // Redraws only the changed row instead of the whole list.
                fragment.adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
