package com.ximalaya.ting.android.im.base.interf.connect;

/**
 * The connection's internal state code changed (see ImConnectionState for the codes).
 */
public interface IConnStateChangeCallback {
    void onConnStateChanged(int connState, String reason);
}
