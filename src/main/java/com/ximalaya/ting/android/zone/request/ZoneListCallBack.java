/*
 * Parses a response's text into a plain zone list, and passes on null when nothing parses or the
 * JSON is invalid.
 */
package com.ximalaya.ting.android.zone.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

final class ZoneListCallBack implements CommonRequestM.IRequestCallBack<HomeZoneList>{
    @Override
    public HomeZoneList success(String s) throws Exception {
        return HomeZoneList.parseZoneList(s);
    }
}
