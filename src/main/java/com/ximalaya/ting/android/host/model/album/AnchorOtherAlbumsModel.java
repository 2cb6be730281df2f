/*
 * Parses the anchor's other albums into a flag for the more button and a list of AlbumM.
 */
package com.ximalaya.ting.android.host.model.album;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主播其它专辑模型
 */
public class AnchorOtherAlbumsModel {

    /**
     * 是否显示更多专辑按钮
     */
    public boolean isShowMoreButton;

    /**
     * 其它专辑列表
     */
    public List<AlbumM> albums;

    /**
     * Returns null only for a null object; the list stays null when the albums object or its list
     * is absent or empty.
     */
    public static AnchorOtherAlbumsModel parse(JSONObject jo) {
        AnchorOtherAlbumsModel data = null;
        if(jo != null) {
            data = new AnchorOtherAlbumsModel();
            data.isShowMoreButton = jo.optBoolean("isShowMoreButton");
            JSONObject oJo = jo.optJSONObject("albums");
            if(oJo != null) {
                JSONArray jsonArray = oJo.optJSONArray("list");
                if(jsonArray != null && jsonArray.length() != 0) {
                    data.albums = new ArrayList<>(jsonArray.length());
                    for(int i = 0; i < jsonArray.length(); i++) {
                        // optString yields each element as text, an object element becoming its
                        // JSON text, and that string is handed to the AlbumM constructor.
                        String album = jsonArray.optString(i);
                        data.albums.add(new AlbumM(album));
                    }
                }
            }
        }
        return data;
    }
}
