/*
 * Loads stored tracks from the newtrack table for one user id, optionally together with rows kept
 * under the default uid 0, ordered by the id column. Each cursor row becomes a Track through
 * TrackConverter.fromCursor. TrackConverter.fillExtraInfo then completes the whole list against
 * the same database. The result is handed to the IDbDataCallBack from inside doInBackground, since
 * onPostExecute is left empty.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.LinkedList;
import java.util.List;

/**
 * find all tracks matching the uids
 */
 final class FindAllTrackTask extends MyAsyncTask<Void, Void, List<Track>> {
     /**
      * When true, rows stored with uid 0 are matched as well as rows for uid.
      */
     final boolean includeDefaultUid;
     final long uid;
     final IDbDataCallBack callback;

    FindAllTrackTask(boolean includeDefaultUid, long uid, IDbDataCallBack callback) {
        this.includeDefaultUid = includeDefaultUid;
        this.uid = uid;
        this.callback = callback;
    }


    @Override
    protected void onPostExecute(List<Track> result) {
    }

    @Override
    protected List<Track> doInBackground(Void... params) {
        XmLogger2.log("DatabaseUtils"+"findAllTrackStart");
        List<Track> list = new LinkedList<Track>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            // without a database the empty list is still delivered
            if(db != null) {
                Track track = null;
                String[] selectionArgs = null;
                String selection = null;
                // For example, includeDefaultUid true with uid 42 gives "uid = ? or uid = ?" and
                // {"0","42"}. With uid 0 the query collapses to a single "uid = ?" with {"0"}, so
                // the same value is not matched twice.
                if(includeDefaultUid) {
                    if(uid != 0L) {
                        selectionArgs = new String[]{"0","" + uid};
                        selection = "uid = ? or uid = ?";
                    }else{
                        selectionArgs = new String[]{"0"};
                        selection = "uid = ?";
                    }
                }else{
                    // Without the default rows, uid 0 leaves nothing to select, so the task
                    // returns null before querying and the callback is never invoked.
                    if(uid == 0L) return null;
                    selectionArgs = new String[]{""+uid};
                    selection = "uid = ?";
                }
                cursor = db.query("newtrack", null, selection, selectionArgs,
                        null, null, "id");
                // A null cursor also returns null early and skips the callback.
                if(cursor == null) return null;
                while (cursor.moveToNext()) {
                    track = TrackConverter.fromCursor(cursor);
                    // A row whose album id or announcer id is 0 is still listed. Its download
                    // status is forced to 3 and the incomplete record is reported to IXdcsPost.
                    if(track.getAlbum().getAlbumId() == 0 || track.getAnnouncer().getAnnouncerId() == 0){
                        track.setDownloadStatus(3);
                        IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if(iXdcsPost != null)
                            iXdcsPost.statErrorToXDCS("download","class:XiMaDataSupport:announcer or album is null");
                    }
                    list.add(track);
                }

                TrackConverter.fillExtraInfo(db,list);
            }
        } catch (Exception e) {
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if(iXdcsPost != null)
                iXdcsPost.statErrorToXDCS("DatabaseUtils","findAllTrack:" + e.toString());
            XmLogger2.logError("DatabaseUtils","findAllTrack:" + e.toString());
        } finally {
            // The finally block also runs on the early null returns, so the cursor is closed on
            // every path.
            if(cursor != null) {
                cursor.close();
            }
        }
        // Reached after caught exceptions too, so the callback can receive an empty or partly
        // filled list. Only the early null returns skip it.
        if(callback != null) {
            callback.onResult(list);
        }
        XmLogger2.log("DatabaseUtils"+"findAllTrackEnd");
        return list;
    }
}
