/*
 * Opens the SQLite file behind the hybrid storage cache and creates its two tables: value blobs
 * keyed by domain plus key, and a recorded byte total for each domain. HybridCacheManager creates
 * one in its constructor and keeps the totals in step with the items.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HybridCacheHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "hybrid_cache.db";

    /**
     * Raising this makes onUpgrade discard stored items.
     */
    private static final int DB_VERSION = 1;

    public static final String CACHE_TABLE = "cache_table";
    public static final String DOMAIN_TABLE = "domain_table";

    public static final String KEY_COLUMN = "Key";
    public static final String VALUE_COLUMN = "Value";

    public static final String DOMAIN_COLUMN = "Domain";
    public static final String SIZE_COLUMN = "Size";

    public HybridCacheHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private void createTables(SQLiteDatabase db) {
        // The composite primary key allows one row per key within each domain, so one key can
        // exist under several domains.
        String createCacheSql = "CREATE TABLE IF NOT EXISTS "
                + CACHE_TABLE + " ("
                + DOMAIN_COLUMN + " TEXT NOT NULL, "
                + KEY_COLUMN + " TEXT NOT NULL,"
                + VALUE_COLUMN + " BLOB, "
                + " PRIMARY KEY (Domain, Key))";

        // Size is the byte sum of the domain's values, kept by HybridCacheManager rather than
        // computed by SQL.
        String createDomainSql = "CREATE TABLE IF NOT EXISTS "
                + DOMAIN_TABLE + " ("
                + DOMAIN_COLUMN + " TEXT NOT NULL PRIMARY KEY,"
                + SIZE_COLUMN + " INTEGER)";
        db.execSQL(createCacheSql);
        db.execSQL(createDomainSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);
        createTables(db);
    }
}
