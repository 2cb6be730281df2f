/*
 * Toggles an album's subscription in local storage on a background thread, then applies the result
 * on the UI thread. doInBackground checks whether the album is already stored locally. If it is,
 * the album is deleted and the tracker flag is cleared; otherwise the album is stored and the flag
 * is set. The task returns the new subscribed state. onPostExecute records the event, repaints the
 * row through setCollectStatus, reports through a fresh CollectStatusHandler that wraps the
 * ICollect, and notifies every registered listener.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.view.View;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

final class CollectAlbumButtonTask extends MyAsyncTask<Void, Void, Boolean> {
    final Album album;
    final BaseFragment fragment;
    final View view;
    final HolderAdapter adapter;
    final int position;
    final int subPosition;
    /**
     * Passed to setCollectStatus in the argument slot that the network result callback fills with
     * an icon resource id.
     */
    final int extra;
    final AlbumEventManage.ICollect collect;

    CollectAlbumButtonTask(Album album, BaseFragment fragment, View view, HolderAdapter adapter, int position, int subPosition, int extra, AlbumEventManage.ICollect collect) {
        this.album = album;
        this.fragment = fragment;
        this.view = view;
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
        this.extra = extra;
        this.collect = collect;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        // The returned value is the state after the toggle: false after a delete, true after an
        // insert.
        if (AlbumEventManage.haveCollectInLocal(album, fragment)) {
            AlbumCollectManager.getInstance(fragment.getActivity()).deleteAlbum(album);
            AlbumFavoriteTracker.getInstance().setFavorite(album.getId(), false);
            return false;
        } else {
            AlbumCollectManager.getInstance(fragment.getActivity()).putAlbum(album);
            AlbumFavoriteTracker.getInstance().setFavorite(album.getId(), true);
            return true;
        }

    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        // The event name follows the result, e.g. true records "subscribe".
        new UserTracking().setItem("album").setItemId(album.getId()).statIting("event", result ? "subscribe" : "unsubscribe");
        AlbumEventManage.setCollectStatus(view, result, fragment, adapter, position, subPosition, extra);
        // A new handler is built on each run with collect attached, so success(result) reaches the
        // ICollect given to this task.
        AlbumEventManage.CollectStatusHandler callback = new AlbumEventManage.CollectStatusHandler();
        callback.setCollect(collect);
        callback.success(result);
        for (AlbumEventManage.CollectListener listener : AlbumEventManage.sListeners) {
            listener.onCollectChanged(result, album.getId());
        }
    }
}
