/*
 * Reads comment and praise counts from a JSON string. A null or empty string, or invalid JSON,
 * yields null, and a missing key leaves its count at 0 because optInt defaults to 0.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatCount {
    public int commentCount;
    public int praiseCount;

    public static StatCount parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            StatCount statCount = new StatCount();
            statCount.commentCount = json.optInt("commentCount");
            statCount.praiseCount = json.optInt("praiseCount");
            return statCount;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
