/*
 * Opens the UserInfoCache SQLite database, which holds one table of cached chat user rows. One
 * helper per process is built from the application context, and openDatabase() returns its
 * writable database. The first open creates the table, and opening a version 1 file runs
 * onUpgrade.
 */
package com.ximalaya.ting.android.main.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public class ChatUserDbHelper extends SQLiteOpenHelper {

    public static final String TAG = "DBHelper";

    private static final String DB_NAME = "UserInfoCache";
    private static final int DB_VERSION = 2;

    private static ChatUserDbHelper instance;

    public static ChatUserDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatUserDbHelper.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold on to an
                    // Activity.
                    instance = new ChatUserDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static SQLiteDatabase getDatabase(Context context) {
        return openDatabase(context);
    }

    public synchronized static SQLiteDatabase openDatabase(Context context) {
        return getInstance(context).getWritableDatabase();
    }

    private ChatUserDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Fresh installs get follow_relation from createTables and skip this step. A version 1
        // file gains the column with default 0, so its existing rows read 0.
        if (newVersion == 2) {
            db.execSQL("ALTER TABLE tb_chat_user ADD COLUMN  follow_relation INTEGER NOT NULL DEFAULT 0;");
        }
    }

    private void createTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE tb_chat_user (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,user_id"
                + " int(64) NOT NULL,nickname TEXT NOT NULL,"
                + "avatar TEXT NOT NULL,main_voice"
                + " TEXT NOT NULL,sound_url TEXT NOT NULL,"
                + "forbid INTEGER NOT NULL,gender"
                + " INTEGER NOT NULL,follow INTEGER NOT NULL,"
                + "follow_relation INTEGER NOT NULL" + ");";
        db.execSQL(sql);
    }

}
