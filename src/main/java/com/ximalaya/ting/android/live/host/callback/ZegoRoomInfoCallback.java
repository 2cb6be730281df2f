/*
 * Constructs a ZegoRoomInfo from the entire reply body, with no empty check or exception handling
 * of its own.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.ZegoRoomInfo;

final class ZegoRoomInfoCallback implements CommonRequestM.IRequestCallBack<ZegoRoomInfo> {

    public ZegoRoomInfo success(String str) {
        return new ZegoRoomInfo(str);
    }
}
