/*
 * Parses a response whose data field is an array of room ids into a list of the positive ids.
 */
package com.ximalaya.ting.android.live.host.scrollroom.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusChangeRecordList extends ArrayList<Long> {
    public static StatusChangeRecordList parse(String json) {
        // A null result means empty input, no data array, an empty array, or malformed JSON.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray roomIds = jo.optJSONArray("data");
            if (roomIds != null && roomIds.length() > 0) {
                StatusChangeRecordList livesList = new StatusChangeRecordList();
                for (int i = 0, len = roomIds.length(); i < len; i++) {
                    long roomId;
                    String item = roomIds.optString(i);
                    try {
                        roomId = Long.parseLong(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                        roomId = -1;
                    }
                    // Unparseable entries become -1, so only ids above zero are kept;
                    // ["7","x","0"] gives [7].
                    if (roomId > 0) {
                        livesList.add(roomId);
                    }
                }
                // Can be empty if every entry was rejected.
                return livesList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
