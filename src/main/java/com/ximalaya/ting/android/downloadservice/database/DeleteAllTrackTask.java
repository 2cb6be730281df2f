/*
 * Empties the newtrack table by deleting with a null where clause, which Android's
 * SQLiteDatabase.delete treats as matching every row. The result type is a track list, but every
 * path returns null, including a missing database and a failure. On failure the exception is
 * printed, logged and passed to IXdcsPost if that service is available.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

/**
 * delete all tracks stored
 */
 final class DeleteAllTrackTask extends MyAsyncTask<Void, Void, List<Track>> {
    @Override
    protected List<Track> doInBackground(Void... params) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getDatabase();
            if(db == null) return null;
            db.delete("newtrack", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logError("DatabaseUtils","deleteAllTrack:" + e.toString());
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if(iXdcsPost != null)
                iXdcsPost.statErrorToXDCS("DatabaseUtils","deleteAllTrack:" + e.toString());
        }
        return null;
    }
}
