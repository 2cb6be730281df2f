/*
 * Keeps a bounded local queue of pending uploads in a SQLite table, where each row holds a data
 * string and a target URL. Callers add rows with saveData, read a batch with getWithLimit and
 * remove each handled row with removeDataById. Writes go through the private insert and delete
 * helpers, which lock on this helper and wrap each statement in its own transaction. Reads and
 * counts don't take that lock. Every method shares one writable handle that getDb opens on first
 * use.
 */
package com.ximalaya.ting.android.xmriskdatacollector.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadDbHelper extends SQLiteOpenHelper{
    private static final String TAG = "UploadDbHelper";


    private static final String TABLE_NAME = "upload_checker";
    private static final String ID = "id";
    private static final String KEY_UPLOAD_DATA = "upload_data";
    private static final String KEY_UPLOAD_URL = "upload_url";
    private static final String DB_NAME = "tracker.db";
    private static final int DB_VERSION = 1;

    private static final int MAX_URL_LEN = 1000;
    /**
     * Serves both as the declared column size and as the cutoff in saveData: a data string of
     * 100001 characters is dropped, while one of 100000 is stored.
     */
    private static final int MAX_DATA_LEN = 100000;
    /**
     * Row cap checked in saveData; once the table holds this many rows, new data is discarded
     * rather than old rows being evicted.
     */
    private static final int MAX_DB_ITEM = 1000;

    /**
     * bean 定义&lt;/br&gt;
     * getWithLimit获取对象&lt;/br&gt;
     */
    public static class UploadEntity {

        /**
         * Holds one row as read by getWithLimit; id is the row key that removeDataById expects.
         */
        public UploadEntity(int id, String data, String url) {
            this.id = id;
            this.data = data;
            this.url = url;
        }

        private int id;
        private String data;
        private String url;

        public String getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public UploadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    private SQLiteDatabase db;

    /**
     * Opens the writable database on the first call and reuses it afterwards; the second null
     * check inside the lock stops two threads that both saw null from opening it twice.
     */
    private SQLiteDatabase getDb() {
        if (db == null) {
            synchronized (UploadDbHelper.this) {
                if (db == null) {
                    db = getWritableDatabase();
                }
            }
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS makes a repeated call harmless; SQLite does not enforce VARCHAR
            // lengths, so the size limits come only from the checks in saveData. A failure is
            // printed and swallowed, leaving no table.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                    "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_UPLOAD_DATA + " VARCHAR(" + MAX_DATA_LEN + ")," +
                    KEY_UPLOAD_URL + " VARCHAR(" + MAX_URL_LEN + "))");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * With DB_VERSION fixed at 1 this is never invoked; raising the version without adding code
     * here would keep the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws. endTransaction commits only
     * if setTransactionSuccessful was reached, otherwise it rolls back.
     */
    private long insert(final ContentValues values) {
        long id = -1;
        synchronized (UploadDbHelper.this) {
            try {
                getDb().beginTransaction();
                id = getDb().insert(TABLE_NAME, null, values);
                getDb().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    getDb().endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return id;
        }
    }

    /**
     * Returns the number of rows removed, 0 when nothing matched, or -1 if the delete threw.
     */
    private int delete(String whereClause, String[] whereArgs) {
        synchronized (UploadDbHelper.this) {
            int res = -1;
            try {
                getDb().beginTransaction();
                res = getDb().delete(TABLE_NAME, whereClause, whereArgs);
                getDb().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    getDb().endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return res;
        }
    }

    /**
     * Returns null instead of throwing when the query fails, so callers must check for null; the
     * caller owns the returned cursor and must close it.
     */
    private Cursor query(String[] columns, String selection,
                         String[] selectionArgs, String orderBy, String limit) {

        Cursor cursor = null;
        try {
            cursor = getDb().query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy, limit);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * A result of -1 marks a failed count, which saveData treats as a reason to drop the new
     * record.
     */
    private long count(String whereClause, String[] whereArgs) {
        try {
            final SQLiteDatabase db = getDb();
            return DatabaseUtils.queryNumEntries(db, TABLE_NAME, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public List<UploadEntity> getWithLimit(int limit) {
        // The limit string "0,N" means skip none and take N; with no ORDER BY the rows come in
        // whatever order SQLite returns.
        Cursor cursor = query(null, null, null,
                null, "0," + limit);
        if (cursor == null) {
            // A failed query gives an immutable empty list, so callers must not add to the result
            // in that case.
            return Collections.emptyList();
        }
        List<UploadEntity> list = new ArrayList<>();
        try {
            // Columns are read by index because a null column list selects all columns, so this
            // relies on the id, data, url order from onCreate. An error partway through keeps the
            // rows already read.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String data = cursor.getString(1);
                String url = cursor.getString(2);
                list.add(new UploadEntity(id, data, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    public void removeDataById(int id) {
        // Deletes the one row with this id; an unknown id deletes nothing.
        delete(ID + " = ?", new String[]{id + ""});
    }

    /**
     * 保存待上传的数据
     *
     * @param data 数据项
     */
    public void saveData(String data, String url) {
        if (TextUtils.isEmpty(data)) return;

        // Oversized data is dropped silently, matching the column size declared in onCreate.
        if (data.length() > MAX_DATA_LEN) return;

        /** 限制上传数据1000条之内，超出不存*/
        long count = count(null, null);
        // Both a failed count and a full table drop the data with no signal to the caller; with
        // 999 rows stored one more is accepted, and later calls are dropped.
        if (count == -1 || count >= MAX_DB_ITEM) return;

        ContentValues values = new ContentValues();
        values.put(KEY_UPLOAD_DATA, data);
        // A null url is stored as an empty string, so rows written here never have a null url
        // column.
        values.put(KEY_UPLOAD_URL, url == null ? "" : url);
        insert(values);
    }
}
