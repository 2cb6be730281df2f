/*
 * Passes the whole hall-list response string, unchanged, to HallModeList.parse and returns
 * whatever it builds.
 */
package com.ximalaya.ting.android.sea.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.HallModeList;

final class HallModeListCallback implements CommonRequestM.IRequestCallBack<HallModeList> {
    @Override
    public HallModeList success(String s) throws Exception {
        return HallModeList.parse(s);
    }
}
