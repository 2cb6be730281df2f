/*
 * Wraps each realtime-status response string in a new LiveStatusRealTime, with no check for an
 * empty body.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.lib.stream.live.data.LiveStatusRealTime;

final class RealtimeCallBack implements CommonRequestM.IRequestCallBack<LiveStatusRealTime> {

    @Override
    public LiveStatusRealTime success(String str) {
        return new LiveStatusRealTime(str);
    }

}
