package com.ximalaya.ting.android.sea.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The friend hall's rooms.
 */
public class HallModeList extends ArrayList<HallMode> {

    /**
     * Reads the rooms from the "data" array of a response body; a body without one gives an empty list.
     * Malformed JSON throws.
     */
    public static HallModeList parse(String content) throws Exception {
        HallModeList list = new HallModeList();
        JSONArray data = new JSONObject(content).optJSONArray("data");
        if (data == null) {
            return list;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            HallMode mode = gson.fromJson(data.optString(i), HallMode.class);
            if (mode != null) {
                list.add(mode);
            }
        }
        return list;
    }
}
