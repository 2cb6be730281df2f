/*
 * Hands the disk-cached room modes to the caller through the main thread; it is queued before the
 * network fetch that RoomModeCallbackTask starts.
 */
package com.ximalaya.ting.android.host.common.appresource;

class RoomModeSuccessTask implements Runnable {

    final RoomModeLoadTask owner;
    final String json;
    final ConchRoomModeList modeList;

    RoomModeSuccessTask(RoomModeLoadTask owner, String json, ConchRoomModeList modeList) {
        this.owner = owner;
        this.json = json;
        this.modeList = modeList;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(json, modeList);
    }

}
