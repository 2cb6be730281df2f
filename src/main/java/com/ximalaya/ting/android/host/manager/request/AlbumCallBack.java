/*
 * Builds an AlbumM from a raw response body by parsing the whole body as one JSON object through
 * parseAlbumMNew, with no status envelope checked first.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.album.AlbumM;

import org.json.JSONObject;

final class AlbumCallBack implements IRequestCallBack<AlbumM> {

    @Override
    public AlbumM success(String response) throws Exception {
        // A null or empty body returns null instead of raising a JSON parse error.
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        AlbumM album = new AlbumM();
        album.parseAlbumMNew(new JSONObject(response));
        return album;
    }
}
