/*
 * Toggles an album's local collection. In doInBackground, an album already collected locally is
 * deleted and marked not favorite; otherwise it is stored and marked favorite. onPostExecute then
 * refreshes the collect view through setCollectViewStatusV2.
 */
package com.ximalaya.ting.android.host.manager.track;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.host.listener.ICollectStatusCallback;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

final class CollectAlbumTask extends MyAsyncTask<Void, Void, Boolean> {

    final AlbumM album;
    final Fragment fragment;
    final ICollectStatusCallback collectCallback;

    CollectAlbumTask(AlbumM album, Fragment fragment, ICollectStatusCallback callback) {
        this.album = album;
        this.fragment = fragment;
        this.collectCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (album == null) {
            return false;
        }
        // true means the album was added; a removal or a null album gives false. onPostExecute
        // ignores this value and refreshes the view either way.
        boolean isSuccess = false;
        if (AlbumEventManage.haveCollectInLocal(album, fragment)) {
            // fragment.getActivity is called directly, so a non-null album also needs a non-null
            // fragment.
            AlbumCollectManager.getInstance(fragment.getActivity()).deleteAlbum(album);
            AlbumFavoriteTracker.getInstance().setFavorite(album.getId(), false);
        } else {
            AlbumCollectManager.getInstance(fragment.getActivity()).putAlbum(album);
            isSuccess = true;
            AlbumFavoriteTracker.getInstance().setFavorite(album.getId(), true);
        }
        return isSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        AlbumEventManage.setCollectViewStatusV2(album, fragment, collectCallback);

    }
}
