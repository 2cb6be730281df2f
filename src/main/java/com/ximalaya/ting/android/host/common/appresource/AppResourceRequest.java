/*
 * Builds the two home-config endpoint URLs and starts GET requests for room categories and UI
 * background resources. Each fetch makes a fresh ObjectHolder shared by its parser and its data
 * callback, so the raw response text captured during parsing can reach the caller along with the
 * parsed object.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.data.request.ObjectHolder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.HashMap;

public class AppResourceRequest extends CommonRequestM {
    public static String getBackgroundUrl() {
        // The current time in milliseconds is appended as a path segment, so URLs built in
        // different milliseconds differ.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/config/background/" + System.currentTimeMillis();
    }

    public static String getCategoryUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/v1/category/" + System.currentTimeMillis();
    }

    public static void fetchRoomModes(IPairDataCallback<String, ConchRoomModeList> callback) {
        ObjectHolder<String> holder = new ObjectHolder<>();
        baseGetRequest(getCategoryUrl(), new HashMap<>(), new RoomModeDataCallback(callback, holder), new RoomModeRequestCallback(holder));
    }

    public static void fetchResourceList(IPairDataCallback<String, AppUIResourceList> callback) {
        ObjectHolder<String> holder = new ObjectHolder<>();
        baseGetRequest(getBackgroundUrl(), new HashMap<>(), new ResourceListPairCallback(callback, holder), new ResourceListParser(holder));
    }
}
