/*
 * Shares one SharedPreferences file, named user_one_date_data, between processes. Static putValue
 * and getValue choose a path by BaseUtil.isPlayerProcess: when it reports true they read and write
 * the file directly through the static prefs; otherwise they go through the ContentResolver to
 * this provider's update and query, which serve the same static prefs in the provider's own
 * process. Values carry one of four type tags, and reads use a single-column cursor with booleans
 * carried as 1 or 0. Every write goes through commitEditor, so on API 9 and later it reaches disk
 * asynchronously.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

/**
 * 跨进程SP操作类
 * 为了解决，分离进程导致的，两个进程操作同一个SP多进程处理
 */
public class UserOneDataOperatingSPContentProvider extends ContentProvider {
    public static final String CONTENT_SCHEME = "content://";
    public final static String AUTHORITY = "com.ximalaya.friend.useronedata_readandwritesp";
    public final static String CONTENT_URI_STRING = CONTENT_SCHEME + AUTHORITY;
    /**
     * Target of both update and query; neither handler reads the URI, so any URI with this
     * authority reaches the same code.
     */
    public final static Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    /**
     * Keys of the ContentValues that putValue sends to update.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";

    /**
     * Type tags shared by putValue, getValue and the provider; any other tag is saved nowhere and
     * reads back as the caller's default.
     */
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INT = "int";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_LONG = "long";
    /**
     * The only column of the cursor built by query and read by getValue.
     */
    public static final String COLUMN_CURSOR_VALUE = "cursor_value";


    /**
     * 保存值
     */
    public static void putValue(Context cxt, String type, String key, Object value) throws Exception {
        // Debug builds reject a value whose class does not match its tag; release builds skip this
        // and fall through to the branches below, where a mismatch stores nothing.
        if (ConstantsOpenSdk.isDebug) {
            if ((TYPE_STRING.equals(type) && !(value instanceof String))
                    || (TYPE_INT.equals(type) && !(value instanceof Integer))
                    || (TYPE_BOOLEAN.equals(type) && !(value instanceof Boolean))
                    || (TYPE_LONG.equals(type) && !(value instanceof Long))
            ) {
                throw new RuntimeException("类型和值不匹配  " + key);
            }
        }
        if (BaseUtil.isPlayerProcess(cxt)) {
            // Initialises the static prefs first, because the save helpers use it without a null
            // check.
            UserOneDataOperatingSPContentProvider.getPrefs(cxt);
            if (TYPE_STRING.equals(type) && value instanceof String) {
                saveString(key, (String) value);
            } else if (TYPE_INT.equals(type) && value instanceof Integer) {
                saveInt(key, (Integer) value);
            } else if (TYPE_BOOLEAN.equals(type) && value instanceof Boolean) {
                saveBoolean(key, (Boolean) value);
            } else if (TYPE_LONG.equals(type) && value instanceof Long) {
                saveLong(key, (Long) value);
            }
        } else {
            ContentResolver resolver = cxt.getContentResolver();
            if (resolver != null) {
                try {
                    // Example: putValue(cxt, TYPE_INT, "k", 5L) in a release build puts no
                    // KEY_VALUE, so update sees a null value and returns without writing.
                    ContentValues values = new ContentValues();
                    values.put(KEY_TYPE, type);
                    values.put(KEY_NAME, key);
                    if (TYPE_STRING.equals(type) && value instanceof String) {
                        values.put(KEY_VALUE, (String) value);
                    } else if (TYPE_INT.equals(type) && value instanceof Integer) {
                        values.put(KEY_VALUE, (Integer) value);
                    } else if (TYPE_BOOLEAN.equals(type) && value instanceof Boolean) {
                        values.put(KEY_VALUE, (Boolean) value);
                    } else if (TYPE_LONG.equals(type) && value instanceof Long) {
                        values.put(KEY_VALUE, (Long) value);
                    }

                    // Selection arguments are unused by update, and it always returns 0, so the
                    // result does not tell whether a write happened.
                    resolver.update(CONTENT_URI, values, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by the static helpers and the provider instance; set by onCreate or lazily by
     * getPrefs, whichever runs first in a process, and not replaced afterwards.
     */
    private static SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        // Query and update read prefs without a null check, so it is set here before any request
        // is served.
        prefs = getPrefs(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, String[] selectionArgs, @Nullable String sortOrder) {
        // Type and key are read by position from the selection arguments while the selection text
        // is ignored, so callers must pass exactly this order, as getValue does.
        String type = selectionArgs[0];
        String key = selectionArgs[1];
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{COLUMN_CURSOR_VALUE});
        if (!prefs.contains(key)) {
            return matrixCursor;
        }
        switch (type) {
            case TYPE_STRING:
                // A missing key returns an empty cursor above, so the caller's defaultValue applies.
                matrixCursor.addRow(new Object[]{prefs.getString(key, "")});
                break;
            case TYPE_INT:
                matrixCursor.addRow(new Object[]{prefs.getInt(key, 0)});
                break;
            case TYPE_BOOLEAN:
                // A cursor carries no boolean type, so the value is sent as 1 or 0 and getValue
                // turns 1 back into true.
                matrixCursor.addRow(new Object[]{prefs.getBoolean(key, false) ? 1 : 0});
                break;
            case TYPE_LONG:
                matrixCursor.addRow(new Object[]{prefs.getLong(key, 0L)});
                break;
            default:
                // An unknown tag yields a row holding null; getValue returns its default for such
                // tags anyway.
                matrixCursor.addRow(new Object[]{null});
                break;
        }
        return matrixCursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        if (contentValues == null) {
            return 0;
        }

        String type = contentValues.getAsString(KEY_TYPE);
        String key = contentValues.getAsString(KEY_NAME);
        // A missing value, including one that putValue left out after a type mismatch, ends the
        // call without writing.
        if (contentValues.get(KEY_VALUE) == null) {
            return 0;
        }
        // The ContentValues getters try to convert the stored value to the tagged type before it
        // is saved.
        if (TYPE_STRING.equals(type)) {
            saveString(key, contentValues.getAsString(KEY_VALUE));
        } else if (TYPE_INT.equals(type)) {
            saveInt(key, contentValues.getAsInteger(KEY_VALUE));
        } else if (TYPE_BOOLEAN.equals(type)) {
            saveBoolean(key, contentValues.getAsBoolean(KEY_VALUE));
        } else if (TYPE_LONG.equals(type)) {
            saveLong(key, contentValues.getAsLong(KEY_VALUE));
        }
        return 0;
    }

    /**
     * Deletion and insertion are not supported: delete reports zero rows, and getType and insert
     * return null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    /**
     * 读取值
     *
     * @param type         String ,boolean,long,int
     */
    public static Object getValue(Context cxt, String type, String key, Object defaultValue) throws Exception {
        // Direct read of the same file; a default whose class does not match the tag is replaced
        // by "", 0, false or 0L.
        if (BaseUtil.isPlayerProcess(cxt)) {
            if (TYPE_STRING.equals(type)) {
                return getPrefs(cxt).getString(key, defaultValue instanceof String ? (String) defaultValue : "");
            } else if (TYPE_INT.equals(type)) {
                return getPrefs(cxt).getInt(key, defaultValue instanceof Integer ? (Integer) defaultValue : 0);
            } else if (TYPE_BOOLEAN.equals(type)) {
                return getPrefs(cxt).getBoolean(key, defaultValue instanceof Boolean ? (Boolean) defaultValue : false);
            } else if (TYPE_LONG.equals(type)) {
                return getPrefs(cxt).getLong(key, defaultValue instanceof Long ? (Long) defaultValue : 0L);
            } else {
                return defaultValue;
            }
        } else {
            ContentResolver resolver = cxt.getContentResolver();
            if (resolver != null) {
                Cursor cursor = null;
                // The selection text only documents intent; the provider takes the type and key
                // from the argument array.
                try {
                    //进行获取
                    cursor = resolver.query(CONTENT_URI, null, "type=?&name=?", new String[]{type, key},
                            null);

                    //判断是否存在
                    if (cursor != null && cursor.moveToFirst()) {
                        // The provider returns an empty cursor for missing keys, so defaultValue
                        // applies when the key is missing, the cursor is empty or the query
                        // fails.
                        int index = cursor.getColumnIndex(COLUMN_CURSOR_VALUE);
                        if (TYPE_STRING.equals(type)) {
                            return cursor.getString(index);
                        } else if (TYPE_INT.equals(type)) {
                            return cursor.getInt(index);
                        } else if (TYPE_BOOLEAN.equals(type)) {
                            return cursor.getInt(index) == 1 ? true : false;
                        } else if (TYPE_LONG.equals(type)) {
                            return cursor.getLong(index);
                        } else {
                            return defaultValue;
                        }
                    } else {
                        return defaultValue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return defaultValue;
                } finally {
                    // Closes the cursor on every path that obtained one, including the returns
                    // inside the try and catch blocks.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reached only when getContentResolver returns null; every other path returns earlier.
        return defaultValue;
    }

    /**
     * 获取SharedPreferences对象
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getPrefs(Context cxt) {
        // Returns the first instance created in this process; with no instance yet and a null
        // context the result stays null.
        if (prefs != null) {
            return prefs;
        }
        if (cxt != null) {
            prefs = cxt.getSharedPreferences("user_one_date_data", BaseSharedPreferencesUtil.SHARE_MODEL);
        }
        return prefs;
    }

    /**
     * 保存一个String
     */
    public static void saveString(String key, String value) {
        // Requires prefs to be set already, through onCreate or getPrefs; the save helpers never
        // initialise it themselves.
        SharedPreferences.Editor edt = prefs.edit().putString(key, value);
        commitEditor(edt);
    }

    /**
     * 保存一个Integer
     */
    public static void saveInt(String key, int value) {
        SharedPreferences.Editor edt = prefs.edit().putInt(key, value);
        commitEditor(edt);
    }

    /**
     * 保存一个Long
     */
    public static void saveLong(String key, long value) {
        SharedPreferences.Editor edt = prefs.edit().putLong(key, value);
        commitEditor(edt);
    }

    /**
     * 保存一个Boolean
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor edt = prefs.edit().putBoolean(key, value);
        commitEditor(edt);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, while
     * commit, used only below API 9, writes synchronously; neither result is checked.
     */
    public static void commitEditor(SharedPreferences.Editor edit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }
}
