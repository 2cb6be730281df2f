/*
 * Removes every row of the newtrack table whose albumid equals the album id given at construction,
 * using a parameterised delete on the database from DatabaseManager. If there is no database,
 * nothing happens. Any exception is printed, logged and, when the IXdcsPost service is registered,
 * reported to it. Every path returns null, so the caller never learns whether rows were deleted.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * delete all tracks of a certain album
 */
 final class DeleteAlbumTask extends MyAsyncTask<Void, Void, Void> {
     final long albumId;

    DeleteAlbumTask(long albumId) {
        this.albumId = albumId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getDatabase();
            if(db == null) return null;
            StringBuilder where = new StringBuilder();
            where.append("albumid")
                    .append(" = ? ");
            // The id is bound as a string argument rather than pasted into the where clause, so
            // album 123 is matched as albumid = "123".
            String[] args = {String.valueOf(albumId)};
            db.delete("newtrack", where.toString(), args);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logError("DatabaseUtils","deleteAlbum:" + e.toString());
            IXdcsPost iXdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
            if(iXdcsPost != null)
                iXdcsPost.statErrorToXDCS("DatabaseUtils","deleteAlbum:" + e.toString());
        }
        return null;
    }
}
