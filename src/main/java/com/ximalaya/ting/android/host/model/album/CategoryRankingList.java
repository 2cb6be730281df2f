package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

/**
 * The album ranking of a category, as recommended next to an album: its title and where it opens.
 */
public class CategoryRankingList {
    private String title;
    private String url;

    public static CategoryRankingList parseResult(JSONObject json) {
        if (json == null) {
            return null;
        }
        CategoryRankingList list = new CategoryRankingList();
        list.title = json.optString("title");
        list.url = json.optString("url");
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
