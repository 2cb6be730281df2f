/*
 * Parses the subscribed-album list. When "ret" is 0 and a "data" object exists, its
 * "subscribeAlbumResult" string is wrapped in a ListModeBase of AlbumM read from the "list" key.
 * Otherwise it returns null.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

import org.json.JSONObject;

final class SubscribeAlbumListCallBack implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {
    @Override
    public ListModeBase<AlbumM> success(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // A missing "ret" reads as 0 here and counts as success.
        if (json.optInt("ret") == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                ListModeBase albums = new ListModeBase(data.optString("subscribeAlbumResult"), AlbumM.class, "list");
                return albums;
            }
        }

        return null;
    }
}
