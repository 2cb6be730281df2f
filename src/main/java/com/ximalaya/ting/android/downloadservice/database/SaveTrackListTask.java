/*
 * Inserts a list of tracks inside one transaction and reports true or false to the IDbDataCallBack
 * from onPostExecute. Each track is turned into ContentValues by TrackConverter.fillContentValues
 * and inserted through the DAO from DatabaseManager.getTrackDao. The transaction is marked
 * successful only after the loop finishes, so an exception on any track rolls back every insert in
 * the batch.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

/**
 * save a list of tracks into db
 */
final class SaveTrackListTask extends MyAsyncTask<Void,Void,Boolean> {
    final List<Track> tracks;
    final IDbDataCallBack callback;

    SaveTrackListTask(List<Track> tracks, IDbDataCallBack callback) {
        this.tracks = tracks;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(callback == null) return;
        callback.onResult(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // A null or empty list returns false without touching the database.
        if(tracks == null || tracks.size() == 0) return false;

        ContentValues values = new ContentValues();
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            db.beginTransaction();
            try {
                for (Track track : tracks) {
                    // One ContentValues object is reused for every track, so clearing it keeps
                    // columns from the previous track out of the next insert.
                    values.clear();
                    TrackConverter.fillContentValues(track, values);
                    DatabaseManager.getTrackDao(db).insert(values);
                }
                db.setTransactionSuccessful();

                // The finally block still runs endTransaction before this true reaches the caller,
                // and that commits the batch.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.logError("DatabaseUtils","saveTrackList:" + e.toString());
                IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                if(iXdcsPost != null)
                    iXdcsPost.statErrorToXDCS("DatabaseUtils","saveTrackList:" + e.toString());
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }

        } catch (Exception e) {
            // The outer handler catches failures outside the transaction block, such as an
            // exception from getDatabase or beginTransaction. In that case the result also falls
            // through to false.
            e.printStackTrace();
            XmLogger2.logError("DatabaseUtils","saveTrackList:" + e.toString());
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if(iXdcsPost != null)
                iXdcsPost.statErrorToXDCS("DatabaseUtils","saveTrackList:" + e.toString());
        }

        return false;

    }
}
