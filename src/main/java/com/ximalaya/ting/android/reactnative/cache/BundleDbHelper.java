/*
 * Defines and creates the SQLite database "rn.db" with a single table, reactnative, that stores
 * one content string per bundle name and key, together with creation and last-use times in
 * milliseconds. BundleDao builds this helper once and exposes the column names it uses in its
 * queries and in the maps its callers pass. SQLiteOpenHelper calls onCreate the first time the
 * database is opened.
 */
package com.ximalaya.ting.android.reactnative.cache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 与reactNative存储相关的数据库操作类
 */

public class BundleDbHelper extends SQLiteOpenHelper{
    static final String DB_NAME="rn.db";
    static final int DB_VERSION=1;
    public static final String TABLE_NAME = "reactnative";
    public static final String COLUMN_KEY = "_key";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_BUNDLE_NAME = "bundle_name";
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final String COLUMN_LASTUSE_TIME = "lastuse_time";
    /**
     * The composite primary key on (bundle_name, _key) makes each key unique only within its
     * bundle, and the "or replace" insert in BundleDao relies on it to overwrite an existing pair.
     */
    private static final String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_NAME +
                    "("+
                    COLUMN_KEY+" TEXT NOT NULL,"+
                    COLUMN_CONTENT+" TEXT,"+
                    COLUMN_BUNDLE_NAME+" TEXT NOT NULL,"+
                    COLUMN_CREATE_TIME+" INTEGER,"+
                    COLUMN_LASTUSE_TIME+" INTEGER, primary key ("+COLUMN_BUNDLE_NAME+","+COLUMN_KEY+")"+
                    ")";


    public BundleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the table from CREATE_TABLE_SQL; "if not exists" makes running it against an
        // existing table a no-op.
        if(db != null){
            db.execSQL(CREATE_TABLE_SQL);
        }
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public BundleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
}
