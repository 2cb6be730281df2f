/*
 * Parses a response's text into the joined-and-recommended list in sections, and passes on null
 * when the JSON cannot be parsed.
 */
package com.ximalaya.ting.android.zone.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

final class HomeZoneCallBack implements CommonRequestM.IRequestCallBack<HomeZoneList> {
    @Override
    public HomeZoneList success(String s) throws Exception {
        return HomeZoneList.parseHomeZones(s);
    }
}
