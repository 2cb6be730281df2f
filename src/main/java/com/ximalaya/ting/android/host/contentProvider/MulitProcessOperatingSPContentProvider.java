/*
 * Lets other processes read, write and remove entries in the main process's SharedPreferences
 * through ContentProvider calls, with selection arguments and ContentValues in place of SQL. query
 * takes a type, key and default value as text, parses the default to the requested type and asks
 * getValueFromPrefs for the stored value, which comes back as one row in a single-column cursor.
 * update hands its ContentValues to saveValues, which writes by type, and delete removes one key.
 * Every write and delete returns 0, whatever happens.
 */
package com.ximalaya.ting.android.host.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 跨进程读写主进程的 SharedPreferences
 */
public class MulitProcessOperatingSPContentProvider extends ContentProvider {
    public static final String  SCHEME                  = "content://";
    public static final String  AUTHORITY               = "com.ximalaya.friend.mulitprocessoperatingsp";          //授权信息
    public static final String  BASE_URI                = SCHEME + AUTHORITY;
    public static final String  KEY_TYPE                = "type";
    public static final String  KEY_NAME                = "name";
    public static final String  KEY_VALUE               = "value";
    /**
     * The key spelling "defult" stands as is; callers must use the same spelling.
     */
    public static final String  KEY_DEFAULT             = "defult";
    public static final String  TYPE_STRING             = "string";
    public static final String  TYPE_INT                = "int";
    public static final String  TYPE_INTEGER            = "integer";
    public static final String  TYPE_BOOLEAN            = "boolean";
    public static final String  TYPE_LONG               = "long";
    public static final String  TYPE_FLOAT              = "float";
    /**
     * cursor可以使用的列名
     */
    public static final String  COLUMN_CURSOR_VALUE     = "cursor_value";
    /**
     * Base URI with no path; calls are not routed by path, so the arguments alone select the
     * operation.
     */
    public static final Uri     CONTENT_URI             = Uri.parse(BASE_URI);
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        // Only the first selection argument is used, as the key to remove; null args skip removal.
        if (selectionArgs != null) {
            String name = selectionArgs[0];
            SharedPreferencesUtil.getInstance(getContext()).removeByKey(name);
        }
        return 0;
    }


    @Override
    public boolean onCreate() {
        return true;
    }
    //selection（type, name, defult）
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, String[] selectionArgs, @Nullable String sortOrder) {
        // selectionArgs must hold type, key and default text in that order; a null array or fewer
        // than three entries throws before any lookup.
        String type = selectionArgs[0];
        String name = selectionArgs[1];
        String valueStr = selectionArgs[2];
        MatrixCursor matrixCursor = new MatrixCursor(new String[] { COLUMN_CURSOR_VALUE });
        // Starts as null and keeps null when the default text fails to parse, so the lookup then
        // falls back to its own defaults, e.g. 0 for int.
        Object row = null;
        try {
            // string 类型不带默认值，保持为 null
            if (TYPE_INT.equals(type) || TYPE_INTEGER.equals(type)) {
                row = Integer.parseInt(valueStr);
            } else if (TYPE_BOOLEAN.equals(type)) {
                row = Boolean.parseBoolean(valueStr);
            } else if (TYPE_LONG.equals(type)) {
                row = Long.parseLong(valueStr);
            } else if (TYPE_FLOAT.equals(type)) {
                row = Float.parseFloat(valueStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: type "int", default "5" parses to Integer 5; an unset key then yields 5, a
        // stored 7 yields 7.
        row = getValueFromPrefs(getContext(), type, name, row);
        matrixCursor.addRow(new Object[] { row });
        return matrixCursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Always returns 0, whether or not saveValues wrote anything.
        return saveValues(getContext(), values);
    }

    //传参数（type, name, value）
    static int saveValues(Context context, @Nullable ContentValues values) {
        if (null == values) {
            return 0;
        }
        String type = values.getAsString(KEY_TYPE);
        String name = values.getAsString(KEY_NAME);
        // A null value writes nothing; the type is matched case-sensitively here, unlike in
        // getValueFromPrefs, so "INT" saves nothing.
        if (null == values.get(KEY_VALUE)) {
            return 0;
        }
        // Conversion or storage failures are printed and swallowed, so the caller cannot tell a
        // failed write from a successful one.
        try {
            if (TYPE_STRING.equals(type)) {
                SharedPreferencesUtil.getInstance(context).saveString(name, values.getAsString(KEY_VALUE));
            } else if (TYPE_INT.equals(type) || TYPE_INTEGER.equals(type)) {
                SharedPreferencesUtil.getInstance(context).saveInt(name, values.getAsInteger(KEY_VALUE));
            } else if (TYPE_BOOLEAN.equals(type)) {
                SharedPreferencesUtil.getInstance(context).saveBoolean(name, values.getAsBoolean(KEY_VALUE));
            } else if (TYPE_LONG.equals(type)) {
                SharedPreferencesUtil.getInstance(context).saveLong(name, values.getAsLong(KEY_VALUE));
            } else if (TYPE_FLOAT.equals(type)) {
                SharedPreferencesUtil.getInstance(context).saveFloat(name, values.getAsFloat(KEY_VALUE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 读取SharePreference
     */
    @Nullable
    static <T> T getValueFromPrefs(Context context, String type, String name, T defult) {
        // An empty type or key returns the default without touching preferences. The type is
        // lowercased first, so "Long" and "long" read the same entry.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
            try {
                String nType = type.toLowerCase();
                if (TYPE_INT.equals(nType) || TYPE_INTEGER.equals(nType)) {
                    return (T) Integer.valueOf(SharedPreferencesUtil.getInstance(context).getInt(name
                            , defult instanceof Integer ? (Integer) defult : 0));
                }
                // The contains check means a stored empty or null-like string is still returned,
                // and the default only applies when the key is absent.
                if (TYPE_STRING.equals(nType)) {
                    if (SharedPreferencesUtil.getInstance(context).contains(name)) {
                        return (T) SharedPreferencesUtil.getInstance(context).getString(name);
                    } else {
                        return defult;
                    }
                }
                //布尔值是通过 int 类型传递的，1 true，0 false
                if (TYPE_BOOLEAN.equals(nType)) {
                    // With a Boolean default, which query supplies after parsing, a missing key
                    // yields that default as 1 or 0; otherwise the one-argument getBoolean picks
                    // the fallback.
                    return (T) Integer.valueOf(defult instanceof Boolean
                            ? SharedPreferencesUtil.getInstance(context).getBoolean(name, (Boolean) defult) ? 1 : 0
                            : SharedPreferencesUtil.getInstance(context).getBoolean(name) ? 1 : 0);
                }
                if (TYPE_LONG.equals(nType)) {
                    // A Long default is used only if the key is missing; without one, the
                    // one-argument getLong decides the fallback.
                    return (T) (defult instanceof Long ? Long.valueOf(SharedPreferencesUtil.getInstance(context)
                            .getLong(name, (Long) defult))
                            : Long.valueOf(SharedPreferencesUtil.getInstance(context).getLong(name)));
                }
                if (TYPE_FLOAT.equals(nType)) {
                    // The float default is returned as given when the key is absent, without being
                    // read through getFloat.
                    if (SharedPreferencesUtil.getInstance(context).contains(name)) {
                        return (T) Float.valueOf(SharedPreferencesUtil.getInstance(context).getFloat(name));
                    } else {
                        return defult;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // In debug builds, any read failure is logged with key, type and default and then
                // rethrown; release builds return the default.
                if (ConstantsOpenSdk.isDebug) {
                    XmLogger2.log((Object) ("MulitProcessOperatingSPContentProvider : getValueFormSharePre " + name + "   " + type + "   " + defult));
                    throw new RuntimeException(e);
                }
            }
            // Reached for an unrecognised type or after a swallowed failure; both give back the
            // default unchanged.
            return defult;
        } else {
            return defult;
        }
    }

}
