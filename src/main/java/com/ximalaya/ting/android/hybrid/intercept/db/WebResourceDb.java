/*
 * Keeps a local SQLite table of web resources, one row per match condition, and rebuilds a
 * WebResource from a query row. onCreate creates the table on first open, and onUpgrade drops it
 * and creates it again, so any version bump discards every stored row. cursorToResource reads only
 * the row the cursor is positioned on, so the caller must move the cursor onto a row before
 * calling it.
 */
package com.ximalaya.ting.android.hybrid.intercept.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

public class WebResourceDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "web_resource.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "h5_local_resource";
    public static final String COLUMN_MATCH_COND = "matchCond";
    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_FULL_PATH = "full_path";
    public static final String COLUMN_MIME_TYPE = "mimeType";

    /**
     * matchCond is the primary key, so each match condition maps to at most one stored resource
     * and cannot be null.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            COLUMN_MATCH_COND + " TEXT NOT NULL PRIMARY KEY, " +
            COLUMN_MD5 + " TEXT, " +
            COLUMN_PATH + " TEXT, " +
            COLUMN_FULL_PATH + " TEXT, " +
            COLUMN_MIME_TYPE + " TEXT " +
            ")";


    public WebResourceDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Returns null for a null cursor, a result with no columns or no rows; it never moves the
     * cursor itself.
     */
    public WebResource cursorToResource(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int columnCount = cursor.getColumnCount();
        int rowCount = cursor.getCount();
        if (columnCount > 0 && rowCount > 0) {
            String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_MD5));
            String path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
            String fullPath = cursor.getString(cursor.getColumnIndex(COLUMN_FULL_PATH));
            String cond = cursor.getString(cursor.getColumnIndex(COLUMN_MATCH_COND));
            String mimeType = cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE));
            // The constructor takes path, condition, md5 in a different order from the reads
            // above; every restored resource is marked OP_ADD.
            WebResource resource = new WebResource(path, cond, md5, mimeType, WebResource.OP_ADD);
            // The constructor has no full-path parameter, so it is set afterwards.
            resource.setFullFilePath(fullPath);
            return resource;
        }
        return null;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away all cached rows instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(CREATE_TABLE_SQL);
    }
}
