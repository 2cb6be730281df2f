/*
 * Listener for room ids removed by the scroll loader. Each positive id is wrapped in a one-element
 * list and passed with the loader to LiveScrollDataLoader.access$7400, while the success and error
 * callbacks do nothing.
 */
package com.ximalaya.ting.android.live.host.scrollroom.request;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/***类用途：收到roomId移除callback */
class RoomIdRemoveCallback implements LiveScrollDataLoader.IDataCallBack2 {

    final LiveScrollDataLoader loader;

    RoomIdRemoveCallback(LiveScrollDataLoader loader1) {
        loader = loader1;
    }

    @Override
    public void onRoomIdRemove(long roomId) {
        //移除record
        if (roomId > 0) {
            // Reached only for ids above zero; zero and negative ids are ignored.
            ArrayList<Long> list = new ArrayList<>();
            list.add(roomId);
            LiveScrollDataLoader.access$7400(loader, list);
        }
    }

    @Override
    public void onSuccess(@Nullable LiveScrollDataLoader.RecordsResult object) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
