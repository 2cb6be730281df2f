/*
 * Builds a list of hot tags, each with text, key and cover, from the "data_list" array of a JSON
 * string. Any failure, whether malformed JSON or a missing array, is printed and swallowed. In
 * that case data_list keeps the entries added before the failure and may be empty.
 */
package com.ximalaya.ting.android.host.data.model.emotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTagM {
    public int error_code;
    public List<HotTag> data_list;

    public HotTagM(String json) {
        try {
            // Created first so data_list is non-null even when parsing fails. With no "data_list"
            // key, optJSONArray returns null and the loop throws into the catch below.
            data_list = new ArrayList<HotTag>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                HotTag hotTag = new HotTag(jsonArray.getJSONObject(i));
                data_list.add(hotTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class HotTag {
        public String text;
        public String key;
        public String cover;
        public long fs;
        public int width;
        public int height;

        public HotTag() {
        }

        /**
         * Reads the same three keys as the JSONObject constructor. Parse errors are swallowed,
         * leaving the fields null.
         */
        public HotTag(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                text = jsonObject.optString("text");
                key = jsonObject.optString("key");
                cover = jsonObject.optString("cover");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does no error handling of its own; the caller's try block catches failures during list
         * parsing.
         */
        public HotTag(JSONObject jsonObject) {
            text = jsonObject.optString("text");
            key = jsonObject.optString("key");
            cover = jsonObject.optString("cover");
        }
    }
}
