package com.ximalaya.ting.android.host.model.album;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's comments as its page shows them: how many there are, and the first ones' texts.
 */
public class AlbumComments {
    public int totalCount;
    public List<String> contents = new ArrayList<>();

    public AlbumComments(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        totalCount = jsonObject.optInt("totalCount");
        JSONArray list = jsonObject.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject comment = list.optJSONObject(i);
                if (comment != null) {
                    contents.add(comment.optString("content"));
                }
            }
        }
    }
}
