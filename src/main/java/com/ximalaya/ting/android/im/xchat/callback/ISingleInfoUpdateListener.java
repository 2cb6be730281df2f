package com.ximalaya.ting.android.im.xchat.callback;

/**
 * Told when a single-chat sync ends: true when it succeeded.
 */
public interface ISingleInfoUpdateListener {
    void onIMSingleMsgSyncUpdate(boolean success);
}
