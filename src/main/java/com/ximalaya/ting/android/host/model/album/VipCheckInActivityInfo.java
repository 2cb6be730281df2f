package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

/**
 * The VIP check-in activity shown with an album or the playing sound: its text and where it goes.
 */
public class VipCheckInActivityInfo {
    public String title;
    public String url;

    public VipCheckInActivityInfo() {
    }

    public VipCheckInActivityInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        title = jsonObject.optString("title");
        url = jsonObject.optString("url");
    }
}
