/*
 * Adapts a raw response body into a paged list of albums for CommonRequestM's callback interface.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

final class AlbumListCallBack2 implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {

    @Override
    public ListModeBase<AlbumM> success(String responseBody) throws org.json.JSONException {
        // Parses the body's "list" array into AlbumM items; a JSONException from malformed input
        // propagates to the caller.
        ListModeBase<AlbumM> list = new ListModeBase<AlbumM>(responseBody, AlbumM.class, "list");
        return list;
    }

}
