/*
 * Sits between DebugConnection and a caller's optional callback. A successful connection marks the
 * RemoteLog as connected and enables LogSettings, so non-main processes reading that setting start
 * logging; the event is then forwarded. Refusals and errors are only forwarded and change no
 * state.
 */
package com.ximalaya.ting.android.remotelog;

import com.ximalaya.ting.android.remotelog.socket.DebugConnection;
import com.ximalaya.ting.android.remotelog.util.LogSettings;

class ConnectCallbackWrapper implements DebugConnection.ConnectCallback {

    final RemoteLog remoteLog;
    final DebugConnection.ConnectCallback callback;


    ConnectCallbackWrapper(RemoteLog remoteLog, DebugConnection.ConnectCallback callback) {
        this.remoteLog = remoteLog;
        this.callback = callback;
    }

    @Override
    public void onConnectSuccess() {
        remoteLog.connected = true;
        LogSettings.setEnabled(remoteLog.context, true);
        if (callback != null) {
            callback.onConnectSuccess();
        }
    }

    @Override
    public void onRefuse() {
        if (callback != null) {
            callback.onRefuse();
        }
    }

    @Override
    public void onError(String msg) {
        if (callback != null) {
            callback.onError(msg);
        }
    }
}
