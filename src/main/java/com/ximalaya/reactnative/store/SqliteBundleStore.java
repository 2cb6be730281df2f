/*
 * Local store of downloaded bundle records. Business bundles are JSON rows in a SQLite table named
 * after the configured bundles directory, and the base bundle is a JSON string under
 * "__baseBundle" in the "bundles" shared preferences. Reads check the inherited memory cache
 * first, then fall back to storage and cache what they find. deleteBundle works on disk, not on
 * the database: it removes version directories under the base dir other than the given bundle's
 * version and the version in BundleManager's memory cache. getBundles calls it for every row it
 * loads.
 */
package com.ximalaya.reactnative.store;

import com.ximalaya.reactnative.manager.exception.BundleStoreException;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.AssetBaseBundle;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.utils.BundleFileUtils;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * bundle配置基于sqlite实现存储
 */
public class SqliteBundleStore extends AbstractBundleStore {

    private Context context;
    private BundleDbHelper dbHelper;
    private String tableName;
    private SharedPreferences prefs;
    private boolean allBundlesRead;

    public SqliteBundleStore(Context context) {
        this.context = context;
        this.tableName = ReactNativeSettings.getBundlesDirName();
        // The helper receives schema version 2; raising it empties the table through onUpgrade.
        this.dbHelper = new BundleDbHelper(tableName, context, 2);
        this.prefs = this.context.getSharedPreferences("bundles", 0);
    }


    @Override
    public RNBaseBundle getBaseBundle() {
        RNBaseBundle base = getCachedBaseBundle();
        if (base == null) {
            // A null cached base sends every call back to preferences; a parse failure is logged
            // and leaves base null.
            String json = prefs.getString("__baseBundle", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    base = new RNBaseBundle(new JSONObject(json));
                } catch (Exception e) {
                    Logger2.error("parse base from preference error", e);
                }
            }
        }
        setCachedBaseBundle(base);
        return base;
    }

    @Override
    public List<RNBundle> getBundles() {
        List<RNBundle> cached = getAllCached();
        // The database is read until it has been read in full once, or when the cache is empty.
        // Afterwards every row read is cached.
        if (!allBundlesRead || cached == null || cached.isEmpty()) {
            cached = new ArrayList<RNBundle>();
            RNBundle bundle;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                cursor = db.rawQuery("SELECT * FROM " + tableName, null);
                // On an empty table moveToFirst leaves no current row, readBundle returns null for
                // a zero row count, and moveToNext ends the loop, so the result is an empty list.
                cursor.moveToFirst();

                do {
                    bundle = dbHelper.readBundle(cursor);
                    if (bundle != null) {
                        // Each loaded row triggers cleanup of that bundle's other version
                        // directories, so listing bundles also prunes files on disk.
                        deleteBundle(bundle);
                        cached.add(bundle);
                    }
                } while (cursor.moveToNext());

                cacheBundles(cached);
                allBundlesRead = true;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cached;
    }

    @Override
    public void setBaseBundle(RNBaseBundle base) {
        setCachedBaseBundle(base);
        // Asset-backed bases update only the memory cache and are not persisted. Writing null
        // through putString removes the saved entry.
        if (base == null || !AssetBaseBundle.class.isInstance(base)) {
            prefs.edit().putString("__baseBundle", base == null ? null : base.getJson()).commit();
        }
    }

    @Override
    public void removeBundle(String bundleName) {
        // The cache entry is removed only when a row was actually deleted, so a cached bundle
        // without a row stays cached.
        int count = dbHelper.getReadableDatabase()
                .delete(tableName, "name=?", new String[]{bundleName});

        if (count > 0) {
            removeCached(bundleName);
        }

    }

    @Override
    public void saveBundles(List<RNBundle> bundles) {
        // nothing to do
    }

    @Override
    public boolean saveBundle(RNBundle bundle) throws BundleStoreException {
        boolean result = false;
        if (bundle != null) {
            ContentValues values = dbHelper.toContentValues(bundle);
            // A bundle with empty JSON is skipped without an error, and the method returns false.
            if (values != null && values.size() > 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // replaceOrThrow overwrites any row with the same name, so saving again
                    // replaces the old record. The bundle is cached only after a successful write,
                    // and both -1 and SQLException become BundleStoreException.
                    if (db.replaceOrThrow(tableName, null, values) == -1)
                        throw new BundleStoreException();
                    else {
                        cacheBundle(bundle);
                        result = true;
                    }
                } catch (SQLException e) {
                    throw new BundleStoreException(e);
                }
            }
        }
        return result;
    }

    @Override
    public RNBundle getBundle(String bundleName) {
        RNBundle bundle = getCachedBundle(bundleName);
        if (bundle == null) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                // The name is bound as a parameter, while the table name is concatenated because
                // SQL cannot bind identifiers.
                cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE name=?", new String[]{bundleName});
                cursor.moveToFirst();
                bundle = dbHelper.readBundle(cursor);
                // When no row is found, bundle stays null and cacheBundle ignores it, so every
                // miss queries the database again.
                cacheBundle(bundle);
            } finally {
                if (cursor != null)
                    cursor.close();
            }

        }
        return bundle;
    }

    @Override
    public void deleteBundle(RNBundle newBundle) {
        if(newBundle != null) {
            BundleManager manager = BundleManager.getInstance();
            // The memory-cached version is spared as well. For example, a new version "3" with "2"
            // cached keeps the "3" and "2" directories and deletes all other entries in that
            // bundle's folder.
            RNBundle localBundle = manager.getLocalBundle(newBundle.getBundleName());

            //remove old reference
            File dir = new File(ReactNativeSettings.getBaseDir(), newBundle.getBundleName());
            if (dir.exists()) {
                String name;
                String newVersion = newBundle.getVersion();
                String localVersion = localBundle == null ? null : localBundle.getVersion();
                File[] files = dir.listFiles();
                for (File file : files) {
                    name = file.getName();
                    if (!name.equals(newVersion) && !name.equals(localVersion))
                        BundleFileUtils.delete(file);
                }
            }
        }
    }
}
