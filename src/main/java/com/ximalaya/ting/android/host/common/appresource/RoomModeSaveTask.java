/*
 * Stores the full room mode response under KEY_CONCH_ROOM_LIST in shared preferences, half a
 * second after a non-empty network result. RoomModeLoadTask reads it back.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class RoomModeSaveTask implements Runnable {

    final RoomModeCallbackWrapper owner;
    final String json;

    RoomModeSaveTask(RoomModeCallbackWrapper owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveString(PreferenceConstantsInLiveHost2.KEY_CONCH_ROOM_LIST, json);
    }

}
