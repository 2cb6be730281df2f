/*
 * Parses a recommendation response into room entries that all share the response's recSrc and
 * recTrack values.
 */
package com.ximalaya.ting.android.live.host.scrollroom.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollRecordList extends ArrayList<SimpleRecommendLive> {
    /**
     * Returns null for empty input, a missing data object, a missing or empty recRoomIds array, or
     * malformed JSON.
     */
    public static ScrollRecordList parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject data = jo.optJSONObject("data");
            if (data == null) {
                return null;
            }

            // Missing keys give empty strings through optString.
            String source = data.optString("recSrc");
            String track = data.optString("recTrack");
            JSONArray roomIds = data.optJSONArray("recRoomIds");
            if (roomIds != null && roomIds.length() > 0) {
                ScrollRecordList livesList = new ScrollRecordList();
                for (int i = 0, len = roomIds.length(); i < len; i++) {
                    long roomId;
                    String item = roomIds.optString(i);
                    try {
                        roomId = Long.parseLong(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                        roomId = -1;
                    }
                    // Unparseable ids become -1 and are dropped along with zero and negative ids,
                    // so ["12","abc","-3"] yields one entry, for room 12.
                    if (roomId > 0) {
                        SimpleRecommendLive live = new SimpleRecommendLive();
                        live.source = source;
                        live.track = track;
                        live.roomId = roomId;
                        livesList.add(live);
                    }
                }
                // May be empty when every id was rejected, unlike the null returned for an empty
                // array.
                return livesList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
