/*
 * SQLite helper for a single table, named by the caller, with one row per bundle: the name as
 * primary key and the bundle's JSON text. It turns bundles into ContentValues for writes and
 * rebuilds an RNBundle from a cursor row for reads.
 */
package com.ximalaya.reactnative.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.utils.Logger2;

import org.json.JSONObject;

class BundleDbHelper extends SQLiteOpenHelper {

    private String tableName;

    public BundleDbHelper(String tableName, Context context, int version) {
        // The database file is the table name plus ".db", and SQLiteOpenHelper runs onUpgrade
        // whenever the given version is higher than the stored one.
        super(context, tableName + ".db", null, version);
        this.tableName = tableName;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (name TEXT PRIMARY KEY NOT NULL, configJson TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading deletes every row but keeps the table, so records reappear only as bundles are
        // saved again.
        db.execSQL("DELETE FROM " + tableName);
    }

    public ContentValues toContentValues(RNBundle bundle) {
        // A bundle without JSON cannot be stored; null tells the caller to skip the write.
        if (bundle == null || TextUtils.isEmpty(bundle.getJson())) return null;
        ContentValues values = new ContentValues();
        values.put("name", bundle.getBundleName());
        values.put("configJson", bundle.getJson());
        return values;
    }

    public RNBundle readBundle(Cursor cursor) {
        if (cursor == null) return null;
        int columnCount = cursor.getColumnCount();
        int rowCount = cursor.getCount();
        if (columnCount <= 0 || rowCount <= 0) {
            return null;
        }

        // Column 1 is configJson under SELECT * and the CREATE TABLE column order. The cursor must
        // already sit on a row, and the result is always a plain RNBundle whatever the stored
        // subtype was.
        String json = cursor.getString(1);
        try {
            JSONObject obj = new JSONObject(json);
            RNBundle bundle = new RNBundle(obj);
            return bundle;
        } catch (Exception e) {
            Logger2.error("convert bundle error", e);
        }

        return null;
    }

}
