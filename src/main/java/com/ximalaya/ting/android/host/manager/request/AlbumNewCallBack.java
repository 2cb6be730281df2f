/*
 * Turns a response body into an AlbumM by handing the entire JSON object to parseAlbumMNew, so the
 * body is read as the album itself.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.album.AlbumM;

import org.json.JSONObject;

final class AlbumNewCallBack implements IRequestCallBack<AlbumM> {

    @Override
    public AlbumM success(String response) throws Exception {

        // Null or empty bodies give callers no album rather than a JSONException from the
        // constructor below.
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        AlbumM album = new AlbumM();
        album.parseAlbumMNew(new JSONObject(response));
        return album;
    }
}
