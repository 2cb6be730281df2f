/*
 * Copies server favorite flags onto a list of AlbumM items, then hands the same list to the load
 * handler. This also happens on error, so the handler is called once per response whether or not
 * any statuses were filled in.
 */
package com.ximalaya.ting.android.host.manager.track;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

final class LoadFavoriteStatusCallback implements IDataCallBack<Map<Long, Integer>> {

    final List albums;
    final AlbumEventManage.ILoadHandler loadHandler;

    LoadFavoriteStatusCallback(List albums, AlbumEventManage.ILoadHandler loadHandler) {
        this.albums = albums;
        this.loadHandler = loadHandler;
    }

    @Override
    public void onSuccess(Map<Long, Integer> map) {
        if (map != null && !map.isEmpty()) {
            for (Object albumObj : albums) {
                // Elements of the raw list are cast to AlbumM, so any other element type throws
                // ClassCastException; null elements are skipped.
                AlbumM album = (AlbumM) albumObj;
                if (album == null) {
                    continue;
                }
                long id = album.getId();
                // Only a mapped value of exactly 1 marks the album as favorite; a missing id means
                // not favorite.
                boolean isFav = map.get(id) != null && map.get(id) == 1;
                album.setFavorite(isFav);
                album.setHasGetFavoriteStatus(true);
            }
        }
        if (loadHandler != null) {
            loadHandler.onReady(albums);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (loadHandler != null) {
            loadHandler.onReady(albums);
        }
    }
}
