/*
 * Persists components in the SQLite database comps.db through CompDbHelper and caches them in the
 * inherited map. Reads try the cache first, fall back to the database and fill the cache with what
 * they find; saves write the database first and then the cache. A tracking record with a time
 * stamp is kept for each component so that CompDbHelper.removeExpired can purge it later. Saving,
 * refreshing and persisting are synchronized on the repo; reads and removals are not.
 */
package com.ximalaya.ting.android.hybridview.compmanager.repo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.ArrayList;
import java.util.List;

public class LocalCompRepo extends MemoryCompRepo {

    private String tableName;
    private CompDbHelper dbHelper;
    /**
     * Set after the first complete database read succeeds; it is volatile so other threads see
     * that write.
     */
    private volatile boolean allLoaded;

    public LocalCompRepo(Context context) {
        this.tableName = "comps";
        // Version 2 makes CompDbHelper.onUpgrade run on a version 1 database, which adds the
        // tracking table.
        this.dbHelper = new CompDbHelper(this.tableName, context, 2);
    }

    /**
     * Refreshes a component in use: the cache holds it, and its tracking record's time restarts, so that
     * expiry spares it.
     */
    public synchronized void updateComp(Component component) {
        if (component != null) {
            putComponent(component);
            persistComponent(component);
        }
    }

    /**
     * Writes or replaces only the tracking record, not the component row; errors are printed and
     * swallowed.
     */
    public synchronized void persistComponent(Component component) {
        if (component != null) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                dbHelper.saveRecord(db, component); // save record
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<Component> getAllComps() throws CompRepoException {
        // getAllComponents returns a new list in map order, or null when the cache is empty.
        List<Component> componentsFromMemory = this.getAllComponents();
        // Once the database has been read in full, a non-empty cache is returned as it is, without
        // reading the database.
        if (allLoaded && componentsFromMemory != null && !componentsFromMemory.isEmpty()) {
            return componentsFromMemory;
        }
        List<Component> result = new ArrayList<Component>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + this.tableName, null);
            // On an empty table moveToFirst fails, but readComponent then sees zero rows and
            // returns null. The loop adds nothing and the result is empty.
            cursor.moveToFirst();
            do {
                Component comp = this.dbHelper.readComponent(cursor);
                if (comp != null) {
                    result.add(comp);
                }
            } while (cursor.moveToNext());
            putComponents(result);
            // This is set even when the table was empty, but the shortcut above also needs a
            // non-empty cache, so an empty repo is read from the database on every call.
            allLoaded = true;
        } catch (Exception e) {
            // Any failure, including failing to open the database, surfaces as CompRepoException
            // and leaves allLoaded unchanged.
            throw new CompRepoException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public List<Component> getAllCompsSafe() {
        try {
            return getAllComps();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Component getComp(String compId) throws CompRepoException {
        Component component = getComponent(compId);
        if (component != null) {
            return component;
        } else {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getReadableDatabase();
                // An unknown id gives an empty cursor, so readComponent returns null, putComponent
                // ignores it and null is returned without an exception.
                cursor = db.rawQuery("SELECT * FROM " + this.tableName + " WHERE id=?", new String[] { compId });
                cursor.moveToFirst();
                component = this.dbHelper.readComponent(cursor);
                putComponent(component);
                return component;
            } catch (Exception e) {
                throw new CompRepoException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public Component getCompSafe(String compId) {
        try {
            return getComp(compId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean removeAllComps() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Only the component table is cleared; tracking records stay. The cache is cleared only
        // when at least one row was deleted.
        boolean deleted = db.delete(this.tableName, null, null) > 0;
        if (deleted) {
            clearComponents();
        }
        return deleted;
    }

    @Override
    public boolean removeComp(String compId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // Returns false when no row has this id, and in that case any cache entry for the id stays
        // in place.
        boolean deleted = db.delete(this.tableName, "id=?", new String[] {compId}) > 0;
        if (deleted) {
            removeComponent(compId);
        }
        return deleted;
    }

    /**
     * 保存组件
     */
    @Override
    public synchronized boolean saveComp(Component c) throws AssembleException {
        // Returns false only for a null component or one without object JSON. Every other failure
        // throws AssembleException, and true means the row and any new record were committed.
        if (c == null) {
            return false;
        }
        ContentValues contentValues = this.dbHelper.toContentValues(c);
        if (contentValues == null || contentValues.size() == 0) {
            return false;
        }
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            try {
                db = this.dbHelper.getWritableDatabase();
                // The component row and its tracking record are written in one transaction, so
                // they commit or roll back together.
                db.beginTransaction();
                long rowId = db.replaceOrThrow(tableName, null, contentValues);  // 插入或替换组件数据
                // A record is added only when none exists, so saving a component again keeps its
                // first time stamp; updateComp is what restarts it.
                if (!this.dbHelper.hasRecord(db, c)) {
                    this.dbHelper.saveRecord(db, c); // 增加一个record 记录
                }
                if (rowId == -1) {
                    throw new AssembleException();
                }
                putComponent(c);  // 插入缓存
                db.setTransactionSuccessful();
                success = true;
            } catch (Exception e) {
                throw new AssembleException(e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        } catch (Throwable t) {
            // 所有失败（包括结束事务时的失败）再统一包装一层
            throw new AssembleException(t);
        }
        return success;
    }

    @Override
    public boolean saveCompSafe(Component c) {
        try {
            return saveComp(c);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean setComps(List<Component> comps) {
        return false;
    }

}
