package com.ximalaya.ting.android.xmtrace.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite cache where trace events (UploadEvent JSON, one row each) waited for upload. The app
 * now drains it once: it reads the oldest rows in batches, hands them on, removes them, and
 * finally clears the table.
 */
public class TraceCacheDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "xm_trace_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "trace_event";
    private static final String COL_ID = "_id";
    private static final String COL_DATA = "data";

    private static volatile TraceCacheDb instance;

    private TraceCacheDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static TraceCacheDb getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceCacheDb.class) {
                if (instance == null) {
                    instance = new TraceCacheDb(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** Stores one event (JSON). */
    public synchronized boolean insert(String data) {
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(COL_DATA, data);
            return getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    /** The oldest count events, oldest first; empty when there are none or on failure. */
    public synchronized List<String> fetchBatch(int count) {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{COL_DATA}, null, null, null, null,
                    COL_ID + " ASC", String.valueOf(count));
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Removes the oldest count events; false when the removal failed. */
    public synchronized boolean removeBatch(int count) {
        try {
            getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE " + COL_ID + " IN (SELECT "
                    + COL_ID + " FROM " + TABLE + " ORDER BY " + COL_ID + " ASC LIMIT " + Math.max(0, count) + ")");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Removes every event. */
    public synchronized void clearAll() {
        try {
            getWritableDatabase().delete(TABLE, null, null);
        } catch (Exception ignored) {
        }
    }
}
