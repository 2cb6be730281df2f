/*
 * Inserts a single track inside a transaction and passes true or false to the IDbDataCallBack from
 * onPostExecute. The track is converted by TrackConverter.fillContentValues and inserted through
 * the DAO from DatabaseManager.getTrackDao. Success is judged by the insert's return value not
 * being -1, not merely by the absence of an exception.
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

/**
 * save track into db
 */
 final class SaveTrackTask extends MyAsyncTask<Void, Void, Boolean> {
    final Track track;
    final IDbDataCallBack callback;

    SaveTrackTask(Track track, IDbDataCallBack callback) {
        this.track = track;
        this.callback = callback;
    }


    @Override
    protected void onPostExecute(Boolean result) {
        if(callback == null) return;
        callback.onResult(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null track returns false without opening the database.
        if(track == null) return false;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            // -1 is the failure marker; it stays in place unless the insert returns some other
            // value.
            long result = -1;
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                TrackConverter.fillContentValues(track, values);
                result = DatabaseManager.getTrackDao(db).insert(values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.logError("DatabaseUtils","saveTrack:" + e.toString());
                IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                if(iXdcsPost != null)
                    iXdcsPost.statErrorToXDCS("DatabaseUtils","saveTrack:" + e.toString());
                // The reset matters when setTransactionSuccessful throws after insert has already
                // returned an id. The insert is rolled back by endTransaction, so the task must
                // report false.
                result = -1;
            } finally {
                if(db != null) {
                    db.endTransaction();
                }
            }

            // This is checked after the finally has ended the transaction, so true means the
            // insert was committed with a value other than -1.
            if (result != -1) {
                return true;
            }

        } catch(Exception e){
            e.printStackTrace();
            XmLogger2.logError("DatabaseUtils","saveTrack:" + e.toString());
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if(iXdcsPost != null)
                iXdcsPost.statErrorToXDCS("DatabaseUtils","saveTrack:" + e.toString());
        }

        return false;
    }

}
