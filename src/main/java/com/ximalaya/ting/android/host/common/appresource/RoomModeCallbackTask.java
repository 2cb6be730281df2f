/*
 * Second step of RoomModeLoadTask: on the main thread it starts the network fetch with the same
 * caller callback.
 */
package com.ximalaya.ting.android.host.common.appresource;

class RoomModeCallbackTask implements Runnable {

    final RoomModeLoadTask owner;

    RoomModeCallbackTask(RoomModeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fetchRoomModes(owner.callback);
    }

}
