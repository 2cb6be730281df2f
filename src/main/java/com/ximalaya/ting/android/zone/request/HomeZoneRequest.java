/*
 * Starts GET requests for two circle URLs and hands parsed results to the caller's callback.
 * fetchHomeZones reads the recommend-list URL and parses it with ZoneListCallBack into a plain
 * list. fetchZoneList reads the circle-list URL and parses it with HomeZoneCallBack into the
 * sectioned list.
 */
package com.ximalaya.ting.android.zone.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.constants.MainApiUrls;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

public class HomeZoneRequest extends CommonMainRequest {

    public static void fetchHomeZones(IDataCallBack<HomeZoneList> callBack) {
        CommonRequestM.baseGetRequest(MainApiUrls.getInstance().getCircleRecommendListUrl(),
                null,
                callBack,
                new ZoneListCallBack());
    }

    public static void fetchZoneList(IDataCallBack<HomeZoneList> callBack) {
        CommonRequestM.baseGetRequest(MainApiUrls.getInstance().getCircleListUrl(),
                null,
                callBack,
                new HomeZoneCallBack());
    }
}
