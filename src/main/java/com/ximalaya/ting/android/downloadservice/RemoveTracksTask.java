/*
 * Removes the download tasks of the given tracks. In the background, each track's task is looked
 * up, dropped from the manager's tasks, and has its file and database row deleted. The tasks that
 * were found are returned. Afterwards, events 5 and 8 are dispatched and those tasks go to the
 * image check.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

class RemoveTracksTask extends MyAsyncTask<Void, Void, List<BaseDownloadTask>> {
    final DownloadTaskManager manager;
    /**
     * This is a raw list, cast to List<Track> in doInBackground, so any element that is not a
     * Track throws ClassCastException there.
     */
    final List tracks;

    RemoveTracksTask(final DownloadTaskManager demanager, final List list) {
        super();
        this.manager = demanager;
        this.tracks = list;
    }

    @Override
    protected void onPostExecute(final List<BaseDownloadTask> list) {
        this.manager.downloadService.dispatchDownloadEvent(5, null);
        this.manager.downloadService.dispatchDownloadEvent(8, null);
        // Events 5 and 8 fire even when no track matched; the check then gets an empty list.
        this.manager.downloadService.checkUnUseImgAtRemoveList(list, this.manager.tasks);
    }

    @Override
    protected List<BaseDownloadTask> doInBackground(final Void... array) {
        final List<BaseDownloadTask> arrayList = new ArrayList<BaseDownloadTask>();
        for (final Track track : (List<Track>) this.tracks) {
            final BaseDownloadTask task = this.manager.findTask(track);
            // A track with no task is skipped completely, so its file and row are left in place.
            if (task == null) {
                continue;
            }
            arrayList.add(task);
            this.manager.tasks.remove(task);
            DownloadUtils.deleteDownloadedFile(track);
            DatabaseUtils2.deleteTrack(track);
        }
        return arrayList;
    }
}
