package com.ximalaya.ting.android.im.xchat.callback.group;

/**
 * Result of taking back a message sent to a group.
 */
public interface IRetreatGroupMsgCallback {

    void onRetreatSuccess();

    void onRetreatFail(int errCode, String errMsg);
}
