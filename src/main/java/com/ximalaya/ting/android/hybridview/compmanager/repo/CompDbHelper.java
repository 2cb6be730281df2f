/*
 * Stores components in SQLite: one table named after the repo holds each component's id and its
 * two JSON strings, and a second table, comps_records, keeps a download mode, a card flag and a
 * save time for each id. Callers turn a component into row values with toContentValues and back
 * with readComponent. They write tracking rows with saveRecord, test for them with hasRecord and
 * purge old entries from both tables with removeExpired. Each method that takes a database works
 * on the one the caller passes, so it joins any transaction that caller holds.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.compmanager.utils.CompUtils;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CompDBHelp for Component DB Storage.
 */
class CompDbHelper extends SQLiteOpenHelper {
    /**
     * Name of the component table; it equals the repo name, which also names the database file
     * (repo "comps" gives comps.db).
     */
    private String tableName;
    private String recordTable;
    private String repoName; // repo 名称

    public CompDbHelper(String repoName, Context context, int version) {
        super(context, repoName + ".db", null, version);
        this.repoName = repoName;
        this.tableName = repoName;
        this.recordTable = "comps_records";  // 再加一个追踪表
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, objectJson, configJson matters, because readComponent reads columns
        // 1 and 2 by position.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + this.tableName + " (id TEXT PRIMARY KEY NOT NULL, objectJson TEXT NOT NULL, configJson TEXT NOT NULL)");
        createRecordTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled: the tracking table is added and filled
        // with one record per stored component, each stamped with the upgrade time, so expiry
        // counts from the upgrade. A failure while reading is printed, and the remaining rows get
        // no record.
        if (oldVersion == 1 && newVersion == 2) {
            createRecordTable(db);
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT * FROM " + this.tableName, null);
                while (cursor.moveToNext()) {
                    saveRecord(db, readComponent(cursor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Returns null for a null component or one with empty object JSON, and callers treat that as
     * nothing to save.
     */
    public ContentValues toContentValues(Component comp) {
        if (comp == null || TextUtils.isEmpty(comp.getJson())) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("id", comp.getComponentId());
            values.put("objectJson", comp.getJson());
            values.put("configJson", comp.getConfigJson());
            return values;
        }
    }

    /**
     * Reads the cursor's current row, so the cursor must already sit on one. Returns null for a
     * null cursor, for a result with no rows or no columns, or when the object JSON fails to
     * parse.
     */
    public Component readComponent(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int columnCount = cursor.getColumnCount();
        int rowCount = cursor.getCount();
        if (columnCount > 0 && rowCount > 0) {
            Component comp = null;
            String objectJson = cursor.getString(1);
            String configJson = cursor.getString(2);
            try {
                comp = CompUtils.parseToComponent(new JSONObject(objectJson), configJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return comp;
        }
        return null;
    }

    /**
     * 保存组件记录
     */
    public void saveRecord(SQLiteDatabase database, Component comp) {
        if (comp != null) {
            // The replace overwrites any record with the same id, so calling this again restarts
            // the time stamp.
            ContentValues values = new ContentValues();
            values.put("id", comp.getComponentId());
            values.put("down", comp.getDownloadMode());
            values.put("isCard", comp.getCardFlag());
            values.put("time", System.currentTimeMillis());
            database.replaceOrThrow(this.recordTable, null, values);
        }
    }

    public boolean hasRecord(SQLiteDatabase database, Component comp) {
        Cursor cursor = null;
        try {
            if (comp != null) {
                // Counts tracking rows for the id, and since id is the primary key the count is 0
                // or 1. A null component or any query error gives false.
                cursor = database.query(this.recordTable, new String[]{"count(id)"}, "id=?",
                        new String[]{comp.getComponentId()}, null, null, null);
                if (cursor.moveToNext()) {
                    long count = cursor.getInt(0);
                    return count > 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 删除过期的数据库记录和对应的组件记录
     */
    public ArrayList<String> removeExpired(SQLiteDatabase database, long milliseconds) {
        long current = System.currentTimeMillis();
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Picks records whose download mode is 3 and whose time is at least milliseconds old.
            // For example, with milliseconds = 86,400,000 and current = 1,000,000,000,000, rows
            // stamped at or before 999,913,600,000 match. Each match is removed from both tables
            // and its id returned; on an error the ids removed so far are returned.
            cursor = database.query(this.recordTable, new String[]{"id"}, "down = ? and time <= ?",
                    new String[] {String.valueOf(3), String.valueOf(current - milliseconds)}, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                database.delete(this.recordTable, "id=?", new String[]{id});
                database.delete(this.tableName, "id=?", new String[]{id});
                list.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void createRecordTable(SQLiteDatabase db) {
        // This runs from both onCreate and the upgrade path, and IF NOT EXISTS keeps a second run
        // from failing.
        String table = "CREATE TABLE IF NOT EXISTS " + this.recordTable
                + " (id TEXT PRIMARY KEY NOT NULL, down INT(3) NOT NULL, isCard INT(3) NOT NULL, time INT(10) NOT NULL)";
        db.execSQL(table);
    }

}
