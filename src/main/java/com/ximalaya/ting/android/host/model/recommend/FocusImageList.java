/*
 * Parses the banner JSON once, in the constructor, into a final list that getData returns as is,
 * not as a copy. A trimmed string starting with '[' is read as the array itself; anything else is
 * read as an object whose "list" array is taken. Entries that are not JSON objects are skipped.
 */
package com.ximalaya.ting.android.host.model.recommend;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦点图（banner）列表，由接口返回的 JSON 构造：数组本身，或带 "list" 数组的对象。
 * 无法解析时列表为空。
 */
public class FocusImageList {
    private final List<FocusImage> data = new ArrayList<>();

    public FocusImageList(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            String trimmed = json.trim();
            // Trimming first lets leading whitespace still count as an array. A string that is
            // neither an array nor an object throws here and is caught below, which leaves the
            // list empty.
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).optJSONArray("list");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    data.add(new FocusImage(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<FocusImage> getData() {
        return data;
    }

    public static class FocusImage {
        public final long id;
        public final String title;
        public final String pic;
        public final String url;

        FocusImage(JSONObject object) {
            // The opt getters never throw: a missing id reads as 0, and a missing text field gives
            // an empty string, not null.
            id = object.optLong("id");
            title = object.optString("title");
            pic = object.optString("pic");
            url = object.optString("url");
        }
    }
}
