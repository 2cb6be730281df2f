package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * Result of sending a custom command; errorCode 0 is success.
 */
public interface ICustomCommandListener {
    void onSendCustomCommand(int errorCode, String roomID);
}
