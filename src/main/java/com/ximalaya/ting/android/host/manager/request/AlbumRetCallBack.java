/*
 * Parses an album response that carries a "ret" status code and, on success, writes paging state
 * back into the caller's parameter map, which is then attached to the album's track list. The map
 * passed to the constructor is the one mutated, so the caller sees these changes.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.album.AlbumM;

import java.util.Map;

import org.json.JSONObject;

final class AlbumRetCallBack implements IRequestCallBack<AlbumM> {
    final Map params;
    AlbumRetCallBack(Map params) {
        this.params = params;
    }

    public AlbumM success(String response) throws Exception {
        final JSONObject jsonObject = new JSONObject(response);
        final AlbumM album;
        // Without "ret" the result is null; with a nonzero ret it is a fresh, unparsed AlbumM.
        if (jsonObject.has("ret")) {
            int ret = jsonObject.optInt("ret");
            album = new AlbumM();
            if (ret == 0) {
                album.parseAlbumMNew(jsonObject);
                if (null != album.getCommonTrackList()) {
                    params.put("total_page",
                            String.valueOf(album.getCommonTrackList()
                                    .getTotalPage()));
                    // A caller-supplied "pageId" is moved to "page"; otherwise the page comes from
                    // the album, e.g. getPageId() of 3 stores "3".
                    if (params.containsKey("pageId")) {
                        params.put("page", params.remove("pageId"));
                    } else {
                        params.put("page", String.valueOf(album.getPageId()));
                    }
                    album.getCommonTrackList().setParams(params);
                }
            }
        } else {
            album = null;
        }
        return album;
    }

}
