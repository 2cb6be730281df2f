/*
 * Hands a request carrying todayPlayedTime to the game's OpenListener. The listener replies
 * through success, which wraps its boolean as {"result": value} for super.b, or through fail,
 * which passes null to c.
 */
package org.egret.wx.open;

import org.egret.wx.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckIsUserAdvisedToRestPromise extends c_2 {

    public long todayPlayedTime;


    @Override
    public void a() {
        OpenListener listener = getGame().getOpenListener();
        if (listener != null) {
            listener.onCheckIsUserAdvisedToRest(this);
        } else {
            super.a();
        }
    }

    @Override
    public final void a(JSONObject data) throws JSONException {
        // getLong throws JSONException when the key is missing or cannot be converted to a long.
        todayPlayedTime = data.getLong("todayPlayedTime");
    }

    public void fail() {
        c(null);
    }

    public void success(boolean result) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", result);
            super.b(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
