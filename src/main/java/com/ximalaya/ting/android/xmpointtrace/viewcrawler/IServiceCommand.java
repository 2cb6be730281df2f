package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import org.json.JSONObject;

/**
 * What the debug server's messages ask of the crawler (see ClientConnection).
 */
public interface IServiceCommand {
    void autoCheckTrace(JSONObject jsonObject);

    void sendDeviceInfo(JSONObject jsonObject);

    void onConfigInfoArrive(JSONObject jsonObject);

    void setDebugModel(boolean isDebug);

    void sendScreenSnapshot(JSONObject jsonObject);

    void requestScreenSnapshotLong(JSONObject jsonObject);

    void reconnect();

    void onClose(String msg);
}
