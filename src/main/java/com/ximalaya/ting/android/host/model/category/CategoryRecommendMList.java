/*
 * Parses a response string into a list of album lists. It reads the "list" array from the
 * "categoryContents" object, or from "content" when that object is absent.
 */
package com.ximalaya.ting.android.host.model.category;

import com.ximalaya.ting.android.host.data.model.album.AlbumMList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryRecommendMList {
    private List<AlbumMList> list;

    /**
     * list stays null, not empty, when neither object or its "list" array is present. It also
     * stays null when the string is not valid JSON, because the exception is caught and printed
     * here. Each entry is turned back into a string and parsed by AlbumMList.
     */
    public CategoryRecommendMList(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsa = null;
            // When both objects exist, "categoryContents" wins and "content" is ignored.
            if (json.optJSONObject("categoryContents") != null)
                jsa = json.optJSONObject("categoryContents").optJSONArray("list");
            else if (json.optJSONObject("content") != null) {
                jsa = json.optJSONObject("content").optJSONArray("list");
            }

            if (jsa != null) {
                list = new ArrayList<>();
                for (int i = 0; i < jsa.length(); ++i)
                    list.add(new AlbumMList(jsa.optJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AlbumMList> getList() {
        return list;
    }
}
