package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

/**
 * The "join VIP" offer shown in the track purchase pop-up of an album's track list.
 */
public class AlbumListGuideVipResourceModel {
    public String title;
    public String buttonContent;
    public String url;

    /**
     * A null json leaves all fields null; missing keys give "".
     */
    public AlbumListGuideVipResourceModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        title = jsonObject.optString("title");
        buttonContent = jsonObject.optString("buttonContent");
        url = jsonObject.optString("url");
    }
}
