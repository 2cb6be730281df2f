/*
 * Wraps a batch subscribe request. When the server returns 0, every non-null album in the list is
 * marked favorite in AlbumFavoriteTracker. The result, whatever its value, is then passed to the
 * optional outer callback, and errors pass straight through.
 */
package com.ximalaya.ting.android.host.manager.track;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

final class BatchCollectCallback implements IDataCallBack<Integer> {
    /**
     * Raw list; each element is cast to AlbumM, so a null element is skipped but an element of
     * another type throws ClassCastException.
     */
    final List albums;
    final IDataCallBack callback;

    BatchCollectCallback(List albums, IDataCallBack callback) {
        this.albums = albums;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Integer val) {
        // A null result or any nonzero value skips the tracker update, but the value is still
        // forwarded below.
        if (val != null && val == 0) {
            if (!ToolUtil.isEmptyCollects(albums)) {
                for (Object o : albums) {
                    Album album = (AlbumM) o;
                    if (album != null) {
                        AlbumFavoriteTracker.getInstance().setFavorite(album.getId(), true);
                    }

                }
            }
        }

        if (callback != null) {
            callback.onSuccess(val);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
