/*
 * Parses a request to open another mini program and routes it to the game's OpenListener, which
 * reports through success or fail; both pass null onward.
 */
package org.egret.wx.open;

import org.egret.wx.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class NavigateToMiniProgramPromise extends c_2 {

    public String appId;
    public String path;
    public String extraData;
    public String envVersion;


    @Override
    public final void a() {
        OpenListener listener = getGame().getOpenListener();
        if (listener != null) {
            listener.onNavigateToMiniProgram(this);
        } else {
            super.a();
        }
    }

    @Override
    public final void a(JSONObject data) throws JSONException {
        // Only appId is required, and getString throws when it is missing. path and envVersion
        // fall back through optString.
        appId = data.getString("appId");
        path = data.optString("path");
        // extraData is kept as text either way: a nested object is serialised, and any other value
        // is read as a string.
        JSONObject ext = data.optJSONObject("extraData");
        if (ext != null) {
            extraData = ext.toString();
        } else {
            extraData = data.optString("extraData");
        }
        envVersion = data.optString("envVersion");
    }

    public void fail() {
        c(null);
    }

    public void success() {
        b(null);
    }

}
