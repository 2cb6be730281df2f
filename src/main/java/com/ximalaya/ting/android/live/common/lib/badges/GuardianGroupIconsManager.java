/*
 * Guardian-group badge cache that holds two URLs, a plain one and a gold one, instead of the base
 * grade map. A request goes through GuardianGroupIconCallback into the overridden parseResponse,
 * which fills both fields. hasData and getUrl read only those fields, so the inherited data map
 * stays null.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.lib.badges.request.LiveIconRequest;

import org.json.JSONException;
import org.json.JSONObject;

class GuardianGroupIconsManager extends AbsIconsManager {

    private String iconUrl;
    private String goldUrl;

    @Override
    public void loadIfNeeded(Object o) {
        if (hasData()) {
            return;
        }
        if (loading.get()) {
            return;
        }
        requestData(o);
    }

    @Override
    public void reload(Object o) {
        requestData(o);
    }

    @Override
    public void requestData(Object o) {
        loading.set(true);
        LiveIconRequest.requestGuardianGroup(new GuardianGroupIconCallback(this));
    }

    /**
     * Leaves both fields unchanged unless ret is 0 and data is a non-empty object. A key missing
     * from that object gives an empty string.
     */
    @Override
    void parseResponse(String e) {
        try {
            JSONObject root = new JSONObject(e);
            if (root.has("ret")) {
                int code = root.optInt("ret");
                if (code == 0) {
                    if (root.has("data")) {
                        String str = root.optString("data");
                        if (!TextUtils.isEmpty(str) && !"{}".equals(str)) {
                            JSONObject data = new JSONObject(str);
                            iconUrl = data.optString("iconUrl");
                            goldUrl = data.optString("goldUrl");
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean hasData() {
        // Both URLs are needed, so a response that carries only one still lets loadIfNeeded
        // request again.
        return !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(goldUrl);
    }

    public String getUrl(boolean isGold) {
        // Returns null before any successful response.
        return isGold ? goldUrl : iconUrl;
    }

    @Override
    void initContext(Context context) {

    }
}
