package com.ximalaya.ting.android.downloadservice.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to one table of the download database.
 */
public class TableHelper {

    /**
     * Inserts rows into one table of one database.
     */
    public static class TableAccessor {

        private final SQLiteDatabase mDb;
        private final String mTable;

        public TableAccessor(SQLiteDatabase db, String table) {
            mDb = db;
            mTable = table;
        }

        /**
         * Returns the new row id, or -1 when the insert fails.
         */
        public long insert(ContentValues values) {
            return mDb.insert(mTable, null, values);
        }
    }
}
