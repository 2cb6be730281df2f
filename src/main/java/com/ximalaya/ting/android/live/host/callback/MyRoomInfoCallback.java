/*
 * Builds a MyRoomInfo straight from the raw response text, but returns null for a null or empty
 * response instead of passing it to the constructor.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;

final class MyRoomInfoCallback implements CommonRequestM.IRequestCallBack<MyRoomInfo> {
    @Override
    public MyRoomInfo success(String response) {
        if (TextUtils.isEmpty(response)){
            return null;
        }
        return new MyRoomInfo(response);
    }
}
