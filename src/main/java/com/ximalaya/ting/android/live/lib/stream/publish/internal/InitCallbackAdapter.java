/*
 * Adapts the AV proxy's init result, delivered as IXmLiveDataCallBack<Integer>, to
 * XmLiveRoom.IInitCallback; XmLiveRoomImpl.init3 creates one per call.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import com.ximalaya.ting.android.live.lib.stream.publish.XmLiveRoom;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;

class InitCallbackAdapter implements IXmLiveDataCallBack<Integer> {
    InitCallbackAdapter(XmLiveRoomImpl xmLiveRoom, XmLiveRoom.IInitCallback callback) {
        owner = xmLiveRoom;
        this.callback = callback;
    }

    final XmLiveRoomImpl owner;
    final XmLiveRoom.IInitCallback callback;

    @Override
    public void onSuccess(Integer integer) {
        if (callback != null){
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (callback != null){
            callback.onError(i, s);
        }
    }
}
