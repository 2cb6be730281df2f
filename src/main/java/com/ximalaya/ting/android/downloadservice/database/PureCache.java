/*
 * Holds static, class-locked operations on the newtrack table: inserting a track, finding one by
 * dataid, updating rows, deleting rows, and async wrappers that start MyAsyncTask subclasses.
 * Because the synchronized methods share the class lock, they never run at the same time as one
 * another, though the async wrappers hold the lock only while starting their task. Failures are
 * caught, logged through XmLogger2, reported to IXdcsPost when that service exists, and returned
 * as -1 or null instead of thrown. The single shared state is the authorizing flag, which drops
 * new authorization updates while an earlier one is still pending.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PureCache {

    /**
     * The lock covers only building and starting the task; the callback is handed to
     * SaveTrackTask.
     */
    @SuppressLint("StaticFieldLeak")
    public static synchronized void saveTrackAsync(final Track track, final IDbDataCallBack<Boolean> callback) {
        new SaveTrackTask(track, callback).myexec();
    }

    @SuppressLint("StaticFieldLeak")
    public static synchronized void saveTrackListAsync(final List<Track> tracks, final IDbDataCallBack<Boolean> callback) {
        new SaveTrackListTask(tracks, callback).myexec();
    }

    /**
     * Returns the row id from the DAO insert, or -1 for a null track or any failure.
     */
    public static synchronized long saveTrack(Track track) {
        if (null == track) {
            return -1;
        }
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            db.beginTransaction();
            try {
                ContentValues cvs = new ContentValues();
                TrackConverter.fillValues(track, cvs);
                long rowId = DatabaseManager.getTrackDao(db).insert(cvs);
                // Marked successful only after the insert returns, so endTransaction in the
                // finally block commits; an exception skips this and the insert is rolled back.
                db.setTransactionSuccessful();
                return rowId;
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.error("DatabaseUtils", "saveTrack:" + e.toString());
                IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                if (xdcsPost != null) {
                    xdcsPost.statErrorToXDCS("DatabaseUtils", "saveTrack:" + e.toString());
                }
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            // The outer catch handles failures from getDatabase or beginTransaction, before any
            // transaction is open.
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "saveTrack:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "saveTrack:" + e.toString());
            }
        }
        return -1;
    }

    @SuppressLint("StaticFieldLeak")
    public static synchronized void queryTracksAsync(final IDbDataCallBack<List<Track>> callBack,
            final long uid, final boolean containAuth) {
        FindAllTrackTask findAllTrackTask = new FindAllTrackTask(containAuth, uid, callBack);
        findAllTrackTask.myexec();
    }

    @SuppressLint("StaticFieldLeak")
    public static synchronized void deleteTrackAsync(final long albumId) {
        new DeleteAlbumTask(albumId).myexec();
    }

    @SuppressLint("StaticFieldLeak")
    public static synchronized void clearAllTracks() {
        new DeleteAllTrackTask().myexec();
    }

    public static synchronized void loadRecords(final IDbDataCallBack<List<RecordModel>> callBack) {
    }

    /**
     * Returns the first row whose dataid matches, or null for a negative id, no match, a missing
     * database or an error; without ORDER BY, which row comes first among duplicates is up to
     * SQLite.
     */
    public static synchronized Track findTrackById(long dataId) {
        if (dataId < 0) {
            return null;
        }

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseManager.getDatabase();
            if (database == null) {
                return null;
            }
            cursor = database.query("newtrack", null, "dataid = ?",
                    new String[]{String.valueOf(dataId)}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    Track track = TrackConverter.fromCursor(cursor);
                    return track;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "findTrackById:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "findTrackById:" + e.toString());
            }
        } finally {
            // The cursor is closed even on the early return above, because the track was already
            // read from it by then.
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * This method takes no lock itself, but updateTrackRows does. For uid 42 and true, the
     * statement sets authorized to 1 where "uid = ? and authorized_type = ?" is bound to {"42",
     * "1"}; it returns the number of rows changed, or -1 on failure.
     */
    public static int updateAuthorized(long uid, boolean authorized) {

        ContentValues cvs = new ContentValues();
        cvs.put("authorized", authorized);
        StringBuilder sb = new StringBuilder();
        sb.append("uid").append(" = ? and ").append("authorized_type")
                .append(" = ?");
        String[] selectionArg = new String[] { String.valueOf(uid), String.valueOf(1) };
        int result = updateTrackRows(cvs, sb.toString(), selectionArg);
        return result;

    }

    /**
     * Passing a null where clause removes every row; -1 means the database was unavailable or the
     * delete threw.
     */
    public static synchronized int deleteAllTracks() {

        int deleteCount = -1;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            if (db == null) {
                return -1;
            }
            deleteCount = db.delete("newtrack", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "deleteAllTrack:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "deleteAllTrack:" + e.toString());
            }
        }
        return deleteCount;
    }

    public static synchronized int deleteTrack(Track track) {
        if (null == track) {
            return -1;
        }
        // Removes every row that shares the track's dataid, not just one.
        return deleteTracksWhere("dataid = ?", new String[]{String.valueOf(track.getDataId())});
    }

    /**
     * The caller supplies the where clause with ? placeholders, and the values are bound from args
     * instead of being pasted into the SQL.
     */
    public static synchronized int deleteTracksWhere(String selection, String[] args) {

        int deleteCount = -1;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            if (db == null) {
                return -1;
            }
            deleteCount = db.delete("newtrack", selection, args);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "deleteAllTrack:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "deleteAllTrack:" + e.toString());
            }
        }
        return deleteCount;
    }

    /**
     * Only the keys present in cvs are written; other columns of the matching dataid rows keep
     * their values.
     */
    public static synchronized int updateTrackValues(Track track, ContentValues cvs) {
        if (null == track || null == cvs) {
            return -1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("dataid").append(" = ? ");
        String[] selectionArg = new String[] { String.valueOf(track.getDataId()) };
        int result = updateTrackRows(cvs, sb.toString(), selectionArg);
        return result;
    }

    public static synchronized int updateTrack(Track track) {
        if (null == track) {
            return -1;
        }
        ContentValues cvs = new ContentValues();
        TrackConverter.fillValues(track, cvs);
        // An empty map is refused here because SQLiteDatabase.update throws on empty values.
        if (cvs.size() == 0) {
            return -1;
        }
        return updateTrackValues(track, cvs);
    }

    /**
     * Returns the number of rows changed, so 0 means nothing matched, and -1 when the database is
     * null or the update throws.
     */
    public static synchronized int updateTrackRows(ContentValues cvs, String selection, String args[]) {
        int result = -1;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            if (db != null) {
                result = db.update("newtrack", cvs, selection, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "updateTrack:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "updateTrack:" + e.toString());
            }
        }
        return result;
    }

    public synchronized static int deleteAlbumTracks(long albumId , int status) {

        int deleteCount = -1;
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            if (db == null )
                return -1;
            StringBuilder where = new StringBuilder();
            where.append("albumid").append(" = ? ");
            String[] args = null;
            // status -1 deletes every track of the album regardless of download status
            if(status != -1){
                where.append("and downloadstatus = ?");
                args = new String[] { String.valueOf(albumId) ,String.valueOf(status)};
            }else{
                args = new String[] { String.valueOf(albumId)};
            }
            deleteCount = db.delete("newtrack", where.toString(), args);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.error("DatabaseUtils", "deleteAlbum:" + e.toString());
            IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if (xdcsPost != null) {
                xdcsPost.statErrorToXDCS("DatabaseUtils", "deleteAlbum:" + e.toString());
            }
        }
        return deleteCount;
    }

    public static void updateAuthorizedAsync(final long uid, final boolean authorized) {

        // While an earlier update is still pending, this call is dropped rather than queued, so
        // its uid and authorized values are never applied.
        if(authorizing.get()) {
            return;
        }
        authorizing.set(true);
        new AuthorizedUpdateTask(uid, authorized).myexec();
    }

    /**
     * Set by updateAuthorizedAsync and cleared only in onPostExecute.
     */
    private static AtomicBoolean authorizing = new AtomicBoolean(false);

    private static class AuthorizedUpdateTask extends MyAsyncTask<Object, Object, Object> {

        private long uid;
        private boolean authorized;

        AuthorizedUpdateTask(long uid, boolean authorized) {

            this.uid = uid;
            this.authorized = authorized;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The count comes back boxed, and onPostExecute ignores it.
            int result = updateAuthorized(uid, authorized);

            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Cleared whatever the result was, so the next updateAuthorizedAsync call can start a
            // new task.
            authorizing.set(false);
        }
    }

}
