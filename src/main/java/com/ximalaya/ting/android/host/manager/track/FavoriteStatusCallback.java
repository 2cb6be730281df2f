/*
 * Applies a server lookup of favorite status, keyed by album id, to one album. On success it sets
 * the album's favorite flag from the map entry, marks the status as fetched and reports it to
 * ICollectStatusCallback. That happens only for a BaseFragment that can still update its UI, or
 * for any other non-null fragment. Registered listeners are notified whenever the map has an entry
 * for the album, whatever the UI state.
 */
package com.ximalaya.ting.android.host.manager.track;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.listener.ICollectStatusCallback;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

final class FavoriteStatusCallback implements IDataCallBack<Map<Long, Integer>> {
    final Fragment fragment;
    final AlbumM album;
    final ICollectStatusCallback callback;

    FavoriteStatusCallback(Fragment fragment, AlbumM album, ICollectStatusCallback callback) {
        this.fragment = fragment;
        this.album = album;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map<Long, Integer> object) {
        // An empty or null map, or a null fragment below, drops the result entirely, including the
        // listener broadcast.
        if (object == null || object.isEmpty()) {
            return;
        }
        if(fragment == null){
            return;
        }
        if (fragment instanceof BaseFragment) {
            if(((BaseFragment) fragment).canUpdateUi()){
                // Only an entry equal to 1 means favorite; a missing key or any other value, such
                // as 0 or 2, gives false.
                boolean isFavorite = object.get(album.getId()) != null && object.get(album.getId()) == 1;
                album.setFavorite(isFavorite);
                album.setHasGetFavoriteStatus(true);
                callback.onCollectSuccess(isFavorite);
            }
        } else {
            boolean isFavorite = object.get(album.getId()) != null && object.get(album.getId()) == 1;
            album.setFavorite(isFavorite);
            album.setHasGetFavoriteStatus(true);
            callback.onCollectSuccess(isFavorite);
        }
        // Listeners are told only when the map holds the album's id; a missing entry sets the
        // album to not favorite above but broadcasts nothing.
        if (object.get(album.getId()) != null) {
            boolean isFavorite = object.get(album.getId()) == 1;
            for (AlbumEventManage.CollectListener listener : AlbumEventManage.sListeners) {
                listener.onCollectChanged(isFavorite, album.getId());
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if(fragment == null){
            return;
        }
        // Errors follow the same UI check as success: a BaseFragment that cannot update its UI
        // suppresses the callback.
        if (fragment instanceof BaseFragment) {
            if (((BaseFragment) fragment).canUpdateUi()) {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }
}
