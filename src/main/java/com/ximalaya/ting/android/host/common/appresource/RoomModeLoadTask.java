/*
 * Runs off the caller's path for getRoomModes. It first replays the room mode JSON saved in shared
 * preferences, then always queues a network fetch, so the caller can receive a cached success
 * followed by a fresh one.
 */
package com.ximalaya.ting.android.host.common.appresource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class RoomModeLoadTask implements Runnable {

    final ConchRoomResource owner;
    final IPairDataCallback callback;

    RoomModeLoadTask(ConchRoomResource owner, IPairDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext());
        String json = sp.getString(PreferenceConstantsInLiveHost2.KEY_CONCH_ROOM_LIST);
        if (!TextUtils.isEmpty(json)) {
            // The stored string is the full response body, so its data object is extracted before
            // Gson maps it to ConchRoomModeList.
            ConchRoomModeList modeList = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("data"), ConchRoomModeList.class);
            ThreadUtil.runOrPostToMain(new RoomModeSuccessTask(this, json, modeList));
        }
        ThreadUtil.runOrPostToMain(new RoomModeCallbackTask(this));
    }
}
