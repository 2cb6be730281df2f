/*
 * Stores byte-array values by domain and key in SQLite through HybridCacheHelper, limiting each
 * value to 1 MB and each domain's total to 50 MB. Each write opens a transaction, reads the
 * domain's recorded total, changes the item rows and then rewrites the total, so item and total
 * change together. An early return or caught exception ends the transaction unmarked, and it rolls
 * back. Reads use the readable database without a transaction. A single lazily built instance
 * serves all callers.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.framework.BaseApplication;

public class HybridCacheManager {

    /**
     * 1 << 20 = 1,048,576 bytes; putItem rejects longer values before touching the database.
     */
    private static final int MAX_ITEM_SIZE = 1 << 20;//1MB

    /**
     * 50 << 20 = 52,428,800 bytes, compared with one domain's total, not with the whole file.
     */
    private static final int MAX_TOTAL_SIZE = 50 << 20;//50MB

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_ERROR = -1;

    public static final int RESULT_TOO_LARGE = -2;

    public static final int RESULT_QUOTA_EXCEEDED = -3;

    private HybridCacheHelper dbHelper;

    /**
     * INSTANCE is built when getInstance first loads this holder class, and class initialization
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static HybridCacheManager INSTANCE = new HybridCacheManager();
    }

    public static HybridCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HybridCacheManager() {
        dbHelper = new HybridCacheHelper(BaseApplication.getMyApplicationContext());
    }

    /**
     * A duplicate (domain, key) makes insertOrThrow throw; the exception is caught, logged and
     * reported as false.
     */
    private boolean insertItem(SQLiteDatabase db, String domain, String key, byte[] value) {
        ContentValues values = new ContentValues();
        values.put(HybridCacheHelper.DOMAIN_COLUMN, domain);
        values.put(HybridCacheHelper.KEY_COLUMN, key);
        values.put(HybridCacheHelper.VALUE_COLUMN, value);
        try {
            return db.insertOrThrow(HybridCacheHelper.CACHE_TABLE, null, values) != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean updateItem(SQLiteDatabase db, String domain, String key, byte[] value) {
        ContentValues values = new ContentValues();
        values.put(HybridCacheHelper.DOMAIN_COLUMN, domain);
        values.put(HybridCacheHelper.KEY_COLUMN, key);
        values.put(HybridCacheHelper.VALUE_COLUMN, value);
        try {
            return db.update(HybridCacheHelper.CACHE_TABLE, values,
                    HybridCacheHelper.DOMAIN_COLUMN + "=? AND "
                            + HybridCacheHelper.KEY_COLUMN + "= ? ",
                    new String[]{domain, key}) != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the domain's recorded Size, or 0 when the domain has no row yet or the query fails.
     */
    private int queryTotalSize(SQLiteDatabase db, String domain) {
        int size = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "SELECT * FROM "
                            + HybridCacheHelper.DOMAIN_TABLE
                            + " WHERE domain= ? ",
                    new String[]{domain});
            if (cursor.moveToFirst()) {
                int totalSize = cursor.getInt(cursor.getColumnIndex(HybridCacheHelper.SIZE_COLUMN));
                size = totalSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    /**
     * Returns the removed bytes, or null when the item did not exist or an SQL error occurred.
     */
    public byte[] removeItem(String domain, String key) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The old value supplies the byte count to subtract. When it is missing, the early
            // return leaves the transaction unmarked.
            byte[] oldValue = queryItem(db, domain, key);
            if (oldValue == null) {
                return null;
            }
            db.delete(
                    HybridCacheHelper.CACHE_TABLE,
                    HybridCacheHelper.DOMAIN_COLUMN + "= ? AND " + HybridCacheHelper.KEY_COLUMN + "= ? ",
                    new String[]{domain, key});
            int totalSize = queryTotalSize(db, domain);
            // Example: a total of 1500 minus a 200-byte item stores 1300.
            updateDomainSize(db, domain, totalSize - oldValue.length);
            db.setTransactionSuccessful();
            return oldValue;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return null;
    }

    public int putItem(String domain, String key, byte[] value) {
        // value must be non-null; exactly 1,048,576 bytes still passes.
        if (value.length > MAX_ITEM_SIZE) {
            return RESULT_TOO_LARGE;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Both reads run inside the transaction, so the total and the old item match the state
            // that the write changes.
            int oldTotalSize = queryTotalSize(db, domain);
            byte[] oldValue = queryItem(db, domain, key);
            if (oldValue != null) {
                // Only the difference counts: total 1000, old value 200 and new value 500 give
                // 1000 + 500 - 200 = 1300.
                int newTotalSize = oldTotalSize + value.length - oldValue.length;
                if (newTotalSize > MAX_TOTAL_SIZE) {
                    return RESULT_QUOTA_EXCEEDED;
                }
                if (updateItem(db, domain, key, value)) {
                    updateDomainSize(db, domain, newTotalSize);
                } else {
                    return RESULT_ERROR;
                }
            } else {
                // New key: total 1000 plus a 500-byte value gives 1500, which is rejected only if
                // it is above 52,428,800.
                int newTotalSize = oldTotalSize + value.length;
                if (newTotalSize > MAX_TOTAL_SIZE) {
                    return RESULT_QUOTA_EXCEEDED;
                }
                if (insertItem(db, domain, key, value)) {
                    updateDomainSize(db, domain, newTotalSize);
                } else {
                    return RESULT_ERROR;
                }
            }
            // Only this path marks the transaction, so endTransaction commits the item and its
            // total together.
            db.setTransactionSuccessful();
            return RESULT_SUCCESS;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return RESULT_ERROR;
    }

    /**
     * Returns null for a missing item or for any exception, including failure to open the
     * database.
     */
    public byte[] getItem(String domain, String key) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            return queryItem(db, domain, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored blob, or null when no row matches or the query fails.
     */
    private byte[] queryItem(SQLiteDatabase db, String domain, String key) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "SELECT " + HybridCacheHelper.VALUE_COLUMN + " FROM " + HybridCacheHelper.CACHE_TABLE
                            + " WHERE " + HybridCacheHelper.DOMAIN_COLUMN
                            + "= ? AND " + HybridCacheHelper.KEY_COLUMN
                            + "=? ",
                    new String[]{domain, key});
            if (cursor.moveToFirst()) {
                return cursor.getBlob(cursor.getColumnIndex(HybridCacheHelper.VALUE_COLUMN));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes every item of the domain and records its total as 0. SQL errors are caught and
     * logged, and the method returns normally either way.
     */
    public void clearDomain(String domain) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete(HybridCacheHelper.CACHE_TABLE, HybridCacheHelper.DOMAIN_COLUMN + "= ? ", new String[]{domain});
            updateDomainSize(db, domain, 0);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    // Writes through the helper's writable database rather than the passed-in one.
    private boolean updateDomainSize(SQLiteDatabase db, String domain, int totalSize) {
        ContentValues values = new ContentValues();
        values.put(HybridCacheHelper.DOMAIN_COLUMN, domain);
        values.put(HybridCacheHelper.SIZE_COLUMN, totalSize);
        try {
            db = dbHelper.getWritableDatabase();
            // replaceOrThrow removes any row with the same Domain key before inserting, so one row
            // per domain holds the latest total. An SQLException yields false.
            return db.replaceOrThrow(HybridCacheHelper.DOMAIN_TABLE, null, values) != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
