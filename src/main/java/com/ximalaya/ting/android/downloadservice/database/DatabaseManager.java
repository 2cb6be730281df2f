/*
 * Holds the process-wide database helper and the track table accessor. The helper is created
 * either by init with an explicit Context or lazily from the download service's Context on first
 * use, whichever comes first, and later calls reuse it. Callers get the writable database through
 * getDatabase.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.router.RouterServiceManager;

public class DatabaseManager {
    private static DatabaseOpenHelper dbHelper;
    private static TableHelper.TableAccessor trackDao;
    private static String DATABASE_NAME = "ximalaya.db";
    public static int PREVIOUS_DATABASE_VERSION = 22;
    public static int DATABASE_VERSION = 29;

    public static TableHelper.TableAccessor getTrackDao(SQLiteDatabase db) {
        // The first non-null db builds the accessor, which is then kept; later calls return it
        // whatever db they pass. Null comes back while no accessor exists and db is null.
        if (db != null && trackDao == null) {
            trackDao = new TableHelper.TableAccessor(db, "newtrack");
        }
        return trackDao;
    }

    private static DatabaseOpenHelper getDbHelper() {
        if (dbHelper == null) {
            synchronized (DatabaseManager.class) {
                if (dbHelper == null) {
                    dbHelper = new DatabaseOpenHelper(
                            RouterServiceManager.getInstance().getService(IDownloadService.class).getContext(), DATABASE_NAME, DATABASE_VERSION);

                }
            }
        }
        return dbHelper;
    }

    private static SQLiteDatabase getWritableDatabase2() {
        return getDbHelper().getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase(){
        return getWritableDatabase2();
    }

    public static void init(Context pContext) {
        // Does nothing if the helper already exists, so a Context passed after first use is
        // ignored.
        if (dbHelper == null) {
            dbHelper = new DatabaseOpenHelper(pContext, DATABASE_NAME, null, DATABASE_VERSION);
        }

    }
}
