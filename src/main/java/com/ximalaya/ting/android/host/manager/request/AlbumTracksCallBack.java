/*
 * Builds an AlbumM from the response's "album" field, then fills its track list from the "tracks"
 * object and records paging details in the shared parameter map before attaching that map to the
 * list. The map given to the constructor is changed in place.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.track.TrackM;

import java.util.Map;

import org.json.JSONObject;

final class AlbumTracksCallBack implements IRequestCallBack<AlbumM> {
    final Map params;
    AlbumTracksCallBack(Map params) {
        this.params = params;
    }
    @Override
    public AlbumM success(String response) throws Exception {
        final JSONObject jsonObject = new JSONObject(response);

        // Stays null when "album" is missing, so tracks are skipped and null is returned even if
        // "tracks" exists.
        AlbumM album = null;
        if (jsonObject.has("album")) {
            album = new AlbumM(jsonObject.optString("album"));
        }

        // tracks
        if (jsonObject.has("tracks")) {
            if (null != album) {
                album.parseTracks(jsonObject.optJSONObject("tracks"), false);
                if (null != album.getCommonTrackList()) {
                    params.put("total_page", String.valueOf(album.getCommonTrackList().getTotalPage()));
                    // Both pageId and pageSize are renamed, to page and count, but the check looks
                    // at pageId alone.
                    if (params.containsKey("pageId")) {
                        params.put("page", params.remove("pageId"));
                        params.put("count", params.remove("pageSize"));
                    }
                    album.getCommonTrackList().setParams(params);
                    // Runs last, on the list that already carries its params.
                    TrackM.setTrackTypeInList(album.getCommonTrackList());
                }
            }
        }
        return album;
    }

}
