/*
 * Parses a JSON status reply into two integers, reading "alive" and "status" from the nested
 * "data" object. A missing key, unparsable text or a non-object "data" leaves the fields at 0.
 */
package com.ximalaya.ting.android.live.lib.stream.live.data;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStatusRealTime{
    public int alive;
    public int status;

    public LiveStatusRealTime(String s) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unparsable input is only logged, so the object comes back with both fields still 0.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("data")) {
            JSONObject object = jsonObject.optJSONObject("data");
            // "data" may be null or not an object
            if (object == null) {
                return;
            }
            if (object.has("alive")) {
                alive = object.optInt("alive");
            }
            if (object.has("status")) {
                status = object.optInt("status");
            }
        }

    }
}
