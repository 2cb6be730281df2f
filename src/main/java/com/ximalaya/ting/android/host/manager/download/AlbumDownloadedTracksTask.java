/*
 * Loads every downloaded track of one album off the main thread and hands the list to a query
 * callback. doInBackground asks the owning service for the album's tracks, and onPostExecute
 * delivers them afterwards.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class AlbumDownloadedTracksTask extends MyAsyncTask<Long, Void, List<Track>> {
    final DownloadServiceImpl owner;
    final long albumId;
    final IDownloadService.QueryMediaCallback callback;

    AlbumDownloadedTracksTask(DownloadServiceImpl owner, long albumId, IDownloadService.QueryMediaCallback callback) {
        this.owner = owner;
        this.albumId = albumId;
        this.callback = callback;
    }

    @Override
    protected List<Track> doInBackground(Long... params) {
        // The parameters passed to execute are ignored, and the album comes from the constructor.
        return owner.getAllDownloadedTracksInAlbum(albumId);
    }

    @Override
    protected void onPostExecute(List<Track> tracks) {
        // A null callback drops the result, and otherwise the list is passed on as returned, even
        // when empty.
        if (callback != null) {
            callback.onRusult(tracks);
        }
    }
}
