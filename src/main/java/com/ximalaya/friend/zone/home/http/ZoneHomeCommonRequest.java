/*
 * Static entry points for the network calls of the circle home screen. Each method puts the zone
 * id into a circleId parameter, takes its URL from the shared ZoneUrlProvider and gives
 * CommonRequestM a parser from this package, which turns the response into the model that reaches
 * the caller's IDataCallBack. Reads go out as GET requests with a parameter map. Joining and
 * signing go out as POST requests whose body is that map written as a JSON string.
 */
package com.ximalaya.friend.zone.home.http;

import com.google.gson.Gson;
import com.ximalaya.friend.zone.home.model.ZoneInfoModel;
import com.ximalaya.friend.zone.home.model.ZoneSignDetailModel;
import com.ximalaya.friend.zone.home.model.ZoneSignModel;
import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class ZoneHomeCommonRequest extends CommonRequestM {

    public static void queryZoneHomeTopInfo(long zoneId, IDataCallBack<ZoneTopModel> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", String.valueOf(zoneId));
        CommonRequestM.baseGetRequest(ZoneUrlProvider.getInstance().getTopInfoUrl(), params, callBack, new ZoneTopParser());
    }

    /**
     * The caller supplies the whole query map, circleId included; nothing is added here, and the
     * body is parsed by ZoneFeedParser rather than read from a "data" member.
     */
    public static void queryZonePostList(Map<String, String> params, IDataCallBack<DynamicItemList> callBack) {
        CommonRequestM.baseGetRequest(ZoneUrlProvider.getInstance().getFeedUrl(), params, callBack, new ZoneFeedParser());
    }

    public static void joinExitCircle(long zoneId, boolean join, IDataCallBack<Boolean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", String.valueOf(zoneId));
        map.put("join", String.valueOf(join));
        // Gson writes the map as a flat JSON object, for example {"circleId":"12","join":"true"};
        // both values are strings because the map holds strings.
        String params = new Gson().toJson(map);
        CommonRequestM.basePostRequestWithStr(ZoneUrlProvider.getInstance().getJoinUrl(), params, callBack, new ZoneJoinParser());
    }

    /**
     * Same JSON-body POST as joinExitCircle, with circleId as the only field.
     */
    public static void signCircle(long zoneId, IDataCallBack<ZoneSignModel> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", String.valueOf(zoneId));

        String params = new Gson().toJson(map);
        CommonRequestM.basePostRequestWithStr(ZoneUrlProvider.getInstance().getSignUrl(), params, callBack, new ZoneSignParser());
    }

    public static void querySignDetail(long zoneId, IDataCallBack<ZoneSignDetailModel> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", String.valueOf(zoneId));
        CommonRequestM.baseGetRequest(ZoneUrlProvider.getInstance().getSignDetailUrl(), params, callBack, new ZoneSignDetailParser());
    }

    public static void queryZoneDetailInfo(long zoneId, IDataCallBack<ZoneInfoModel> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", String.valueOf(zoneId));
        CommonRequestM.baseGetRequest(ZoneUrlProvider.getInstance().getDetailInfoUrl(), params, callBack, new ZoneInfoParser());
    }
}
