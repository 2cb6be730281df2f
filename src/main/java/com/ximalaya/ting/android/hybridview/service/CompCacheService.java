/*
 * Caches byte arrays in a SQLite table in the app cache directory. Rows are keyed by a (key,
 * subKey) pair and carry a last-use timestamp T and an expiry E, where E of 0 means the row never
 * expires. A lazily created singleton opens the database. The constructor creates the table,
 * purges expired rows and seeds an in-memory row count that later inserts and deletes adjust.
 * Every operation wraps its work in acquireDatabase/releaseDatabase, so close can wait for
 * in-flight callers, and each query reuses one compiled statement through CachedStatement.
 * Eviction removes the rows with the oldest T, first to a row limit and then by halving until the
 * file fits a byte limit.
 */
package com.ximalaya.ting.android.hybridview.service;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.HybridEnv;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class CompCacheService {

    private static final String LOG_TAG = "cache";
    /**
     * Byte limit used by trimToLimit: 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final long MAX_BYTES = 20 * 1024 * 1024;
    /**
     * Row limit used by trimToLimit; rows beyond it are evicted, oldest T first.
     */
    private static final int MAX_ROWS = 800;
    private static CompCacheService instance;

    private final String tableName;
    /**
     * Row count kept in memory so count() needs no query; seeded from COUNT(*) at construction and
     * adjusted by inserts and deletes.
     */
    private final AtomicInteger entryCount = new AtomicInteger();
    /**
     * Counts callers between acquireDatabase and releaseDatabase. It is also the lock that makes
     * the closed check and the increment one step, so close can wait for it to reach zero.
     */
    private final AtomicInteger activeUsers;
    private int keyIndex;
    private int valueIndex;
    private int subKeyIndex;
    private int expireIndex;
    private int timeIndex;
    private DatabaseUtils.InsertHelper insertHelper;
    private SQLiteDatabase database;
    /**
     * Set by close; once true, acquireDatabase returns null and each operation returns its empty
     * result.
     */
    private boolean closed;
    private CachedStatement deleteStatement;
    private CachedStatement selectStatement;
    private CachedStatement touchStatement;
    private CachedStatement updateStatement;

    private CompCacheService(SQLiteDatabase database, String tableName) {
        this.database = database;
        this.activeUsers = new AtomicInteger();
        // With a null database, tableName stays null and no statements are created;
        // acquireDatabase then returns null, so each operation returns early.
        if (database == null) {
            this.tableName = null;
            return;
        }
        this.tableName = tableName;
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (K TEXT, C TEXT,T INT8, E INT8,V BLOB, PRIMARY KEY (K, C));");
        // Rows whose positive expiry has already passed are purged on open, so the starting count
        // excludes them.
        String timeOutClause = " WHERE E>0 AND E<" + System.currentTimeMillis();
        database.execSQL("DELETE FROM " + tableName + timeOutClause);
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        try {
            if (cursor.moveToFirst()) {
                entryCount.set(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        // Each CachedStatement only stores its SQL here; the statement is compiled on first
        // acquire.
        selectStatement = new CompCacheService.CachedStatement("SELECT T FROM " + tableName + " WHERE K=? and C=?");
        deleteStatement = new CompCacheService.CachedStatement("DELETE FROM " + tableName + " WHERE K=? and C=?");
        touchStatement = new CompCacheService.CachedStatement("UPDATE " + tableName + " SET T=? WHERE K=? and C=?");
        updateStatement = new CompCacheService.CachedStatement("UPDATE " + tableName + " SET T=?,V=?,E=? WHERE K=? and C=?");
        insertHelper = new DatabaseUtils.InsertHelper(database, tableName);
        // Column indexes are looked up once so that putBlob can bind by index.
        keyIndex = insertHelper.getColumnIndex("K");
        timeIndex = insertHelper.getColumnIndex("T");
        valueIndex = insertHelper.getColumnIndex("V");
        subKeyIndex = insertHelper.getColumnIndex("C");
        expireIndex = insertHelper.getColumnIndex("E");
    }

    /**
     * Double-checked lazy creation. If opening the database throws, the error is logged, instance
     * stays null and the next call tries again, so callers must handle a null return.
     */
    public static CompCacheService getInstance() {
        if (instance == null) {
            synchronized (CompCacheService.class) {
                if (instance == null) {
                    try {
                        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                                new File(HybridEnv.getApplication().getCacheDir(), "comp_cache.db"), null);
                        instance = new CompCacheService(database, "comp_cache");
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "CompCacheService init failed,cannot open database!");
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Returns null once closed. Otherwise it counts the caller as active, and each non-null result
     * must be paired with one releaseDatabase call, as the finally blocks below do.
     */
    private SQLiteDatabase acquireDatabase() {
        synchronized (this.activeUsers) {
            if (this.closed) {
                return null;
            }
            this.activeUsers.incrementAndGet();
            SQLiteDatabase temp = this.database;
            return temp;
        }
    }

    /**
     * Returns the row's T value. It returns -1 when the row is missing (simpleQueryForLong throws
     * when there are no rows), when the query fails, or when the service is closed. putWithExpiry
     * uses -1 to choose an insert over an update.
     */
    public long getTimestamp(String key, String subKey) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return -1;
        }
        SQLiteStatement statement = null;
        try {
            statement = this.selectStatement.acquire();
            statement.bindString(1, key);
            statement.bindString(2, subKey);
            return statement.simpleQueryForLong();
        } catch (Exception e) {
            return -1l;
        } finally {
            if (statement != null) {
                this.selectStatement.release(statement);
            }
            releaseDatabase(database);
        }
    }

    public void remove(String key, String subKey) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return;
        }
        SQLiteStatement statement = null;
        try {
            statement = this.deleteStatement.acquire();
            statement.bindString(1, key);
            statement.bindString(2, subKey);
            if (statement.executeInsert() > 0) {
                this.entryCount.decrementAndGet();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        } finally {
            if (statement != null) {
                this.deleteStatement.release(statement);
            }
            releaseDatabase(database);
        }
    }

    /**
     * Measures the whole database file, not only this table's rows. Returns 0 when the cached
     * count is 0 or when the path is not a regular file.
     */
    public long getFileSize() {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return 0L;
        }
        if (count() == 0) {
            releaseDatabase(database);
            return 0;
        } else {
            File file = new File(database.getPath());
            if (!file.isFile()) {
                releaseDatabase(database);
                return 0;
            }
            long length = file.length();
            releaseDatabase(database);
            return length;
        }
    }

    /**
     * Evicts down to MAX_ROWS, then keeps halving while the file exceeds MAX_BYTES; synchronized
     * with the other trim methods so evictions do not interleave.
     */
    public synchronized void trimToLimit() {
        removeOldest(MAX_ROWS);
        trimToSize(MAX_BYTES);
    }

    private void releaseDatabase(SQLiteDatabase database) {
        synchronized (this.activeUsers) {
            this.activeUsers.decrementAndGet();
            return;
        }
    }

    /**
     * Returns the stored bytes as an Object, or null when the row is missing, expired, unreadable,
     * or the service is closed. An expired row is only skipped here, not deleted. A hit rewrites T
     * to now, which moves the row to the back of the eviction order.
     */
    public Object get(String key, String subKey) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return null;
        }
        SQLiteStatement sqLiteStatement = null;
        try {
            Cursor cur = database.rawQuery("SELECT V, E FROM " + tableName + " WHERE K=? and C=?", new String[]{key, subKey});
            if (!cur.moveToFirst()) {
                cur.close();
                return null;
            }
            byte[] bytes = cur.getBlob(0);
            long expire = cur.getLong(1);
            cur.close();
            if (expire > 0 && expire < System.currentTimeMillis()) {
                return null;
            }
            sqLiteStatement = touchStatement.acquire();
            sqLiteStatement.bindLong(1, System.currentTimeMillis());
            sqLiteStatement.bindString(2, key);
            sqLiteStatement.bindString(3, subKey);
            // executeInsert here just runs the UPDATE; its return value is not used.
            sqLiteStatement.executeInsert();
            return bytes;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        } finally {
            if (sqLiteStatement != null) {
                touchStatement.release(sqLiteStatement);
            }
            releaseDatabase(database);
        }
        return null;
    }

    /**
     * Sets closed under the same lock that acquireDatabase uses, so no new caller can start, then
     * yields until in-flight callers release before closing statements and the database.
     */
    public synchronized void close() {
        synchronized (this.activeUsers) {
            this.closed = true;
        }
        while (this.activeUsers.get() > 0) {
            Thread.yield();
        }
        if (this.database == null) {
            return;
        }
        try {
            this.insertHelper.close();
            this.selectStatement.close();
            this.deleteStatement.close();
            this.touchStatement.close();
            this.updateStatement.close();
            this.database.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        // Clearing the field makes a later close return before closing anything again.
        this.database = null;
    }

    public int count() {
        return entryCount.get();
    }

    /**
     * Inserts a new row with the given expiry (0 for none) and timestamp. insertHelper is shared,
     * so its prepare-bind-execute sequence is serialized on it. An existing (key, subKey) breaks
     * the primary key, execute returns -1 and false comes back with the count unchanged; updates
     * of existing rows go through putWithExpiry.
     */
    public boolean putBlob(String key, String subKey, long expireTime, byte[] bytes, long timestamp) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return false;
        }
        synchronized (insertHelper) {
            try {
                insertHelper.prepareForInsert();
                insertHelper.bind(keyIndex, key);
                insertHelper.bind(timeIndex, timestamp);
                insertHelper.bind(valueIndex, bytes);
                insertHelper.bind(subKeyIndex, subKey);
                insertHelper.bind(expireIndex, expireTime);
                long c = insertHelper.execute();
                if (c >= 0) {
                    entryCount.incrementAndGet();
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage());
            } finally {
                releaseDatabase(database);
            }
            return false;
        }
    }

    /**
     * Deletes each row whose T is strictly below time and subtracts the deleted number from the
     * cached count; rows whose T equals time survive.
     */
    public synchronized int deleteBefore(long time) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return 0;
        }
        try {
            int i = database.delete(this.tableName, "T < " + time, null);
            if (i > 0) {
                entryCount.addAndGet(-i);
            }
            return i;
        }catch (Exception e){
            Log.e(LOG_TAG, e.getMessage());
        }finally {
            releaseDatabase(database);
        }
        return 0;
    }

    public boolean putBytes(String key, String subKey, byte[] bytes, long timestamp) {
        return putBlob(key, subKey, 0, bytes, timestamp);
    }

    /**
     * Rejects any value that is not a byte array. A positive expiry already in the past deletes
     * the existing row and returns false. Otherwise a missing row (timestamp -1) is inserted via
     * putBlob. An existing row gets its T, value and expiry replaced in place, which leaves the
     * row count unchanged.
     */
    public boolean putWithExpiry(String key, String subKey, long expireTime, Object value, long timestamp) {
        boolean b;
        if (!(value instanceof byte[])) {
            return false;
        }
        if (expireTime > 0 && expireTime < System.currentTimeMillis()) {
            //过期无效
            remove(key, subKey);
            return false;
        }
        long t = getTimestamp(key, subKey);
        if (t < 0) {
            return putBlob(key, subKey, expireTime, (byte[]) value, timestamp);
        }
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return false;
        }
        SQLiteStatement statement = null;
        try {
            statement = updateStatement.acquire();
            statement.bindLong(1, timestamp);
            statement.bindBlob(2, (byte[]) value);
            statement.bindLong(3, expireTime);
            statement.bindString(4, key);
            statement.bindString(5, subKey);
            // The UPDATE runs through executeInsert, and any non-negative result counts as
            // success.
            b = statement.executeInsert() >= 0;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
            b = false;
        } finally {
            if (statement != null) {
                updateStatement.release(statement);
            }
            releaseDatabase(database);
        }
        return b;
    }

    public boolean put(String key, String subKey, Object value, long timestamp) {
        return putWithExpiry(key, subKey, 0, value, timestamp);
    }

    /**
     * Rewrites only a row's T, which moves it in the eviction order without reading or changing
     * the value.
     */
    public boolean touch(String key, String subKey, long timestamp) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return false;
        }
        boolean b;
        SQLiteStatement statement = null;
        try {
            statement = touchStatement.acquire();
            statement.bindLong(1, timestamp);
            statement.bindString(2, key);
            statement.bindString(3, subKey);
            b = statement.executeInsert() > 0;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
            b = false;
        } finally {
            if (statement != null) {
                touchStatement.release(statement);
            }
            releaseDatabase(database);
        }
        return b;
    }

    /**
     * Keeps roughly the newest rows entries. For example, with a count of 1000 and rows 800, it
     * reads the T at offset 200 in ascending order and deletes every row older than that. Rows
     * sharing that T all survive, so more than rows entries can remain. Returns the number
     * deleted, or 0 when the count is already within rows.
     */
    public synchronized int removeOldest(int rows) {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return 0;
        }
        int i = count();
        i -= rows;
        if (i <= 0) {
            releaseDatabase(database);
            return 0;
        }
        try {
            Cursor cursor = database.rawQuery("SELECT T FROM " + tableName + " ORDER BY T ASC" + " LIMIT 1" + " OFFSET " + i, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return 0;
            }
            long time = cursor.getLong(0);
            cursor.close();
            // deleteBefore acquires the database again inside this acquisition; the counter allows
            // this nesting.
            return deleteBefore(time);
        }catch (Exception e){
            Log.e(LOG_TAG, e.getMessage());
        }finally {
            releaseDatabase(database);
        }
        return 0;
    }

    /**
     * Halves the number of kept rows each round until the file fits. For example, 800 rows over
     * the limit keep 400, then 200, and so on. A non-positive limit does nothing.
     */
    public synchronized void trimToSize(long bytes) {
        if (bytes <= 0){
            return;
        }
        // Acquiring and at once releasing only checks that the service is open; the calls in the
        // loop acquire the database on their own.
        SQLiteDatabase database = acquireDatabase();
        if (database == null){
            return;
        }
        releaseDatabase(database);
        int j = count();
        // 每次保留一半的条目，直到文件大小不超过限制
        while (j > 0) {
            if (getFileSize() <= bytes){
                break;
            }
            // Halving 1 would give 0, so the last row is removed through clear instead of
            // removeOldest.
            if (j == 1) {
                clear();
                break;
            }
            j /= 2;
            removeOldest(j);
        }
    }

    /**
     * Same as trimToLimit but with limits from the caller; a bytes value of 0 or less skips the
     * size pass.
     */
    public synchronized void trim(int rows, int bytes) {
        removeOldest(rows);
        trimToSize(bytes);
    }

    /**
     * Deletes every row and resets the cached count to 0.
     */
    public void clear() {
        SQLiteDatabase database = acquireDatabase();
        if (database == null) {
            return;
        } else {
            try {
                database.delete(tableName, null, null);
                entryCount.set(0);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage());
            } finally {
                releaseDatabase(database);
            }
        }
    }

    /**
     * 缓存一条编译好的语句以便复用，多余的语句在归还时关闭
     */
    private class CachedStatement {
        /**
         * Holds at most one idle compiled statement. A thread that finds the slot empty compiles
         * its own statement.
         */
        private SQLiteStatement cached;
        private final String sql;

        public CachedStatement(String sql) {
            this.sql = sql;
        }

        /**
         * Parks the returned statement if the slot is empty; otherwise closes it outside the lock.
         */
        public void release(SQLiteStatement statement) {
            synchronized (this) {
                if (this.cached == null) {
                    this.cached = statement;
                    return;
                }
            }
            statement.close();
        }

        /**
         * Hands out the idle statement and empties the slot so no two threads share one; otherwise
         * compiles a new statement on the outer class's database.
         */
        public SQLiteStatement acquire() {
            synchronized (this) {
                if (this.cached != null) {
                    SQLiteStatement s = this.cached;
                    this.cached = null;
                    return s;
                }
            }
            return database.compileStatement(this.sql);
        }

        /**
         * Closes only the idle statement; statements still held by callers are not tracked here.
         */
        public void close() {
            synchronized (this) {
                if (this.cached != null) {
                    this.cached.close();
                    this.cached = null;
                }
            }
        }
    }
}
