package com.ximalaya.ting.android.liveim.lib.callback;

import RM.DrameRo.ChatMsg;
import java.util.List;

/**
 * Result of building one chat room connection: the chat messages that came with the join.
 */
public interface BuildRMSingleConnCallback {
    void onSuccess(List<ChatMsg> chatMsgs);

    void onFail(int errorCode, String errorMsg);
}
