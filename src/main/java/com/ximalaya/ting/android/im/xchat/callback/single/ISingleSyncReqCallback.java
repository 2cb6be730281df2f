package com.ximalaya.ting.android.im.xchat.callback.single;

import IMC.Chat.Model.SingleMessageData;

import java.util.List;

/**
 * Result of the single-chat sync request: done, or the sessions whose new messages are still to be
 * fetched.
 */
public interface ISingleSyncReqCallback {
    void onSuccess(boolean isSyncDone, List<SingleMessageData> allSessionList);

    void onFail(int errCode, String errMsg);
}
