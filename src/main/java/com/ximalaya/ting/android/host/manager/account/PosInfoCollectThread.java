/*
 * Gathers the device's position off the main thread and sends it only when it changed. run fills a
 * PosInfo from the manager: the saved city and province, the last location, and the wifi and base
 * station lists. It then asks the manager to compare this with its cached JSON, and posts the
 * returned JSON when the manager reports a change.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.location.Location;
import android.util.Pair;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.HashMap;

/**
 * Collects where the device is (see PosInfo) off the main thread and sends it when it differs
 * from what was sent last.
 */
class PosInfoCollectThread extends Thread {
    final XmLocationManager manager;

    PosInfoCollectThread(XmLocationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // With no location, latitude and longitude stay 0.0.
            PosInfo info = new PosInfo();
            info.loginCityName = manager.getSavedCityName();
            info.loginProvinceName = manager.getSavedProvinceName();
            Location location = manager.getLocation();
            if (location != null) {
                info.latitude = location.getLatitude();
                info.longitude = location.getLongitude();
            }
            info.wifiInfos = manager.getWifiInfo();
            info.baseStationInfos = manager.getBasestationInfos();
            // first says whether to send; second is the request body.
            Pair<Boolean, String> changed = manager.compareWithCacheJson(info);
            // A null pair, or a first that is null or false, sends nothing.
            if (changed != null && Boolean.TRUE.equals(changed.first)) {
                CommonRequestM.basePostRequest(UrlConstants.getInstanse().postUserLocationInfo(), new HashMap<String, String>(),
                        null, null, changed.second, 10000);
            }
        } catch (Exception e) {
            // Any failure only prints its trace and ends the thread, with no retry.
            e.printStackTrace();
        }
    }
}
