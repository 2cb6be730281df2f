/*
 * Parses a response JSON string, taking the integer ret into returnCode and the content string
 * from the nested data object; returnCode stays -1 when ret is missing or the text is not valid
 * JSON.
 */
package com.ximalaya.ting.android.live.host.data.topic;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTopicInfo {
    public int returnCode = -1;
    public String content;

    public LiveTopicInfo(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("ret")) {
                returnCode = jsonObject.optInt("ret", -1);
            }
            if (jsonObject.has("data")) {
                // getJSONObject throws when data is not a JSON object, which the catch below
                // prints, leaving content null.
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject != null) {
                    if (jsonObject.has("content")) {
                        content = jsonObject.optString("content", "");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
