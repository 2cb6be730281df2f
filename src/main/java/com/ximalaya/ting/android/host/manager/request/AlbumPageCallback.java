/*
 * Turns an album response into an AlbumM. When the album carries a track list, it writes paging
 * data into the caller's parameter map and attaches that same map to the list, so the caller's map
 * is changed in place.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;

import java.util.Map;

import org.json.JSONObject;

final class AlbumPageCallback implements CommonRequestM.IRequestCallBack<AlbumM> {
    final Map params;

    AlbumPageCallback(Map params) {
        this.params = params;
    }

    @Override
    public AlbumM success(String t) throws Exception {
        JSONObject json = new JSONObject(t);
        // A response without a ret key yields null; the value of ret is not checked here.
        if (json.has("ret")) {
            AlbumM album = new AlbumM();
            album.parseAlbumMNew(json);
            if (album.getCommonTrackList() != null) {
                params.put("total_page",
                        String.valueOf(album.getCommonTrackList().getTotalPage()));
                // Renames pageId to page, so {pageId=3} becomes {page=3, total_page="5"} for a
                // five-page track list.
                if (params.containsKey("pageId")) {
                    Object obj = params.remove("pageId");
                    params.put("page", obj);
                }
                album.getCommonTrackList().setParams(params);
            }
            return album;
        }
        return null;
    }
}
