/*
 * Holds the SQLite schema for the popup module's local records: a log of shown items, a global
 * frequency-control row keyed by a text tag, per-location counters and per-item display state
 * keyed by plan and item id. Each table's column names live in a nested interface, so the data
 * manager builds its SQL from the same constants as the create statements. The constructor is
 * package-private, so only classes in this package open the database through it.
 */
package com.ximalaya.ting.android.firework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    static final String SHOW_INFO_TABLE = "firework_show_info";
    /**
     * Each row records one display; _id autoincrements, so ids only grow and a later insert always
     * gets a larger id than any existing row, which lets deletes by an id bound leave newer rows
     * in place.
     */
    static final String CREATE_SHOW_INFO_SQL = "create table if not exists "
            + SHOW_INFO_TABLE + "("
            + AdTableFields.CUM_ID + " integer primary key autoincrement,"
            + AdTableFields.FIREWORK_ID + " integer,"
            + AdTableFields.SHOW_TIME + " Long,"
            + AdTableFields.RES_MD5 + " text,"
            + AdTableFields.DEST_URL + " text,"
            + AdTableFields.RES_TYPE+ " integer,"
            + AdTableFields.OTHER + " text"
            + ")";

    static final String GLOBAL_CONTROL_TABLE = "global_control";
    /**
     * The tag text is the primary key, so a replace with an existing tag overwrites that row
     * instead of adding a second one.
     */
    private static final String CREATE_GLOBAL_CONTROL_SQL = "create table if not exists global_control("
            + GlobalControlFields.UNIQUE_TAG + " text primary key,"
            + GlobalControlFields.INTERVAL_MILLISECONDS + " Long,"
            + GlobalControlFields.LAST_POPUP_TIME + " Long,"
            + GlobalControlFields.LIMIT_COUNT + " integer,"
            + GlobalControlFields.RESOURCE_INTERVALS + " Long,"
            + GlobalControlFields.TODAY_INIT_TIME + " Long,"
            + GlobalControlFields.SHOW_COUNT + " integer,"
            + GlobalControlFields.OTHER + " text"
            + ")";


    static final String LOCATION_INFO_TABLE = "location_info";
    private static final String CREATE_LOCATION_INFO_SQL = "create table if not exists location_info("
            + LocationFields.CUM_ID + " integer primary key autoincrement,"
            + LocationFields.LOCATION_ID + " integer,"
            + LocationFields.INTERVAL_MILLISECONDS + " Long,"
            + LocationFields.LAST_POPUP_TIME + " Long,"
            + LocationFields.LIMIT_COUNT + " integer,"
            + LocationFields.TODAY_INIT_TIME + " Long,"
            + LocationFields.SHOW_COUNT + " integer,"
            + LocationFields.OTHER + " text"
            + ")";

    static final String FIREWORK_INFO_TABLE = "firework_info";
    /**
     * There is no single-column key: the pair (planId, fireworkId) is the primary key, so at most
     * one row exists per plan and item, and replace into overwrites it.
     */
    private static final String CREATE_FIREWORK_INFO_SQL = "create table if not exists firework_info("
            + FireworkFields.PLAN_ID + " integer,"
            + FireworkFields.FIREWORK_ID + " integer,"
            + FireworkFields.HAS_SHOW + " integer,"
            + FireworkFields.LAST_SHOW_TIME + " Long,"
            + FireworkFields.DEST_URL + " text,"
            + FireworkFields.RES_MD5 + " text,"
            + FireworkFields.OTHER + " text,"
            + "primary key(" + FireworkFields.PLAN_ID + "," + FireworkFields.FIREWORK_ID + ")" + ")";

    /**
     * 创建广告表结构
     */
    public interface AdTableFields {

        String CUM_ID = "_id";

        String FIREWORK_ID = "firework_id";

        String SHOW_TIME = "show_time";

        String DEST_URL = "dest_url";

        String RES_MD5 = "res_md5";

        String RES_TYPE = "res_type";

        String OTHER = "other";
    }

    public interface GlobalControlFields {
        String CUM_ID = "_id";
        String UNIQUE_TAG = "tag";
        String INTERVAL_MILLISECONDS = "intervalMilliseconds";
        String LAST_POPUP_TIME = "lastPopupTime";
        String LIMIT_COUNT = "limitCount";
        String RESOURCE_INTERVALS = "resourceIntervals";
        String TODAY_INIT_TIME = "todayInitTime";
        String SHOW_COUNT = "showCount";
        String OTHER = "other";
    }

    public interface LocationFields {
        String CUM_ID = "_id";
        String LOCATION_ID = "locationId";
        String INTERVAL_MILLISECONDS = "intervalMilliseconds";
        String LAST_POPUP_TIME = "lastPopupTime";
        String LIMIT_COUNT = "limitCount";
        String TODAY_INIT_TIME = "todayInitTime";
        String SHOW_COUNT = "showCount";
        String OTHER = "other";
    }


    public interface FireworkFields {
        String CUM_ID = "_id";
        String PLAN_ID = "planId";
        String FIREWORK_ID = "fireworkId";
        String HAS_SHOW = "hasShow";
        String LAST_SHOW_TIME = "lastShowTime";
        String DEST_URL = "destUrl";
        String RES_MD5 = "resMd5";
        String OTHER = "other";
    }

    DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
             int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs when the database file is first created; only the show-info, global-control and
     * item-info statements run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SHOW_INFO_SQL);
        db.execSQL(CREATE_GLOBAL_CONTROL_SQL);
        db.execSQL(CREATE_FIREWORK_INFO_SQL);
    }

    /**
     * Called when the stored version is below the one passed to the constructor. Only the
     * show-info table is dropped. Because every create statement uses if not exists, the other
     * existing tables and their rows survive while show-info is rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + SHOW_INFO_TABLE);
        onCreate(db);
    }
}
