/*
 * Keeps a primitive or String preference in step between the main process and the player process,
 * which hold separate shared preferences. putValue writes the local store first, then forwards the
 * same type, name and value through a content provider to the other process; removeValue does the
 * same for deletion. getValue reads preferences directly in the main process and, in any other
 * process, queries a content provider whose cursor carries the value in a cursor_value column.
 * Value types are keyed by the lowercased simple class name.
 */
package com.ximalaya.ting.android.host.contentProvider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 主进程的sp和播放进程的sp不是同一份东西要同步的话调用下面方法
 *  存基本类型的值     Long Integer Float Boolean String  不能存在储类
 *  CrossProcessSpHelper.putValue
 */
public class CrossProcessSpHelper {

    /**
     * Stores value under key locally and forwards it across processes; only String, Integer,
     * Boolean, Long and Float values whose type matches clazz are saved, and any other pair writes
     * nothing locally.
     */
    public static <T> void putValue(Context context, Class<T> clazz, String key, T value) {
        if (clazz == null) {
            return;
        }

        // Integer.class gives "integer", int.class gives "int" and String.class gives "string";
        // this string selects the save branch and is also sent to the provider as the type.
        String classType = clazz.getSimpleName().toLowerCase();
        // In debug builds a mismatch between clazz and value for string, int, integer, boolean or
        // long throws instead of being skipped; otherwise the mismatch falls through and saves
        // nothing.
        if (ConstantsOpenSdk.isDebug
                && ("string".equals(classType) && !(value instanceof String) || ("int".equals(classType) && !(value instanceof Integer)) ||
                ("integer".equals(classType) && !(value instanceof Integer)) || ("boolean".equals(classType) && !(value instanceof Boolean)) ||
                ("long".equals(classType) && !(value instanceof Long)))) {
            throw new RuntimeException("类型和值不匹配  " + key);
        }

        if ("string".equals(classType) && value instanceof String) {
            SharedPreferencesUtil.getInstance(context).saveString(key, (String)value);
        } else if (("int".equals(classType) || "integer".equals(classType)) && value instanceof Integer) {
            SharedPreferencesUtil.getInstance(context).saveInt(key, (Integer)value);
        } else if ("boolean".equals(classType) && value instanceof Boolean) {
            SharedPreferencesUtil.getInstance(context).saveBoolean(key, (Boolean)value);
        } else if ("long".equals(classType) && value instanceof Long) {
            SharedPreferencesUtil.getInstance(context).saveLong(key, (Long)value);
        } else if ("float".equals(classType) && value instanceof Float) {
            SharedPreferencesUtil.getInstance(context).saveFloat(key, (Float)value);
        }

        // Forwarding depends on the calling process: the main process writes through
        // SaveValueOnPlayProcessToSPContentProvider, the player process through
        // MulitProcessOperatingSPContentProvider, and any other process only gets the local save.
        if (BaseUtil.isMainProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("type", classType);
                    values.put("name", key);
                    if ("string".equals(classType) && value instanceof String) {
                        values.put("value", (String)value);
                    } else if (("int".equals(classType) || "integer".equals(classType)) && value instanceof Integer) {
                        values.put("value", (Integer)value);
                    } else if ("boolean".equals(classType) && value instanceof Boolean) {
                        values.put("value", (Boolean)value);
                    } else if ("long".equals(classType) && value instanceof Long) {
                        values.put("value", (Long)value);
                    } else if ("float".equals(classType) && value instanceof Float) {
                        values.put("value", (Float)value);
                    }
                    // Trace for putValue(ctx, Integer.class, "k", 5) in the main process: local
                    // saveInt("k", 5), then an update carrying type=integer, name=k, value=5.
                    // Provider errors are printed and swallowed.
                    contentResolver.update(SaveValueOnPlayProcessToSPContentProvider.CONTENT_URI, values, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (BaseUtil.isPlayerProcess(context)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("type", classType);
                    values.put("name", key);
                    if ("string".equals(classType) && value instanceof String) {
                        values.put("value", (String)value);
                    } else if (("int".equals(classType) || "integer".equals(classType)) && value instanceof Integer) {
                        values.put("value", (Integer)value);
                    } else if ("boolean".equals(classType) && value instanceof Boolean) {
                        values.put("value", (Boolean)value);
                    } else if ("long".equals(classType) && value instanceof Long) {
                        values.put("value", (Long)value);
                    } else if ("float".equals(classType) && value instanceof Float) {
                        values.put("value", (Float)value);
                    }
                    // Same payload as the main-process branch, sent to the other provider; a
                    // failure here leaves the local value saved.
                    contentResolver.update(MulitProcessOperatingSPContentProvider.CONTENT_URI, values, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the stored value for key cast to clazz, or defaultValue when clazz or context is
     * null, the lookup fails or it finds nothing.
     */
    @Nullable
    public static <T> T getValue(Context context, Class<T> clazz, String key, T defaultValue) {
        if (clazz == null || context == null) {
            return defaultValue;
        }

        String classType = clazz.getSimpleName().toLowerCase();
        if (BaseUtil.isMainProcess(context)) {
            // Main-process reads go straight to the provider's static helper, with no content
            // resolver round trip.
            return MulitProcessOperatingSPContentProvider.getValueFromPrefs(context, classType, key, defaultValue);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return defaultValue;
            }
            Cursor curso = null;
            try {
                // All three parameters travel in one selection string joined by '&', with
                // defaultValue turned into text, so a null default is sent as "null".
                curso = contentResolver.query(MulitProcessOperatingSPContentProvider.CONTENT_URI, null,
                        "type=?&name=?&defult=?", new String[] {classType, key, String.valueOf(defaultValue)}, null);
                if (curso != null && curso.moveToFirst()) {
                    // The provider returns the value in the cursor_value column of the first row;
                    // booleans come back as an int, where 1 means true and anything else false.
                    int index = curso.getColumnIndex("cursor_value");
                    if ("string".equals(classType)) {
                        return (T)curso.getString(index);
                    } else if ("int".equals(classType) || "integer".equals(classType)) {
                        return (T)Integer.valueOf(curso.getInt(index));
                    } else if ("boolean".equals(classType)) {
                        return (T)Boolean.valueOf(curso.getInt(index) == 1);
                    } else if ("long".equals(classType)) {
                        return (T)Long.valueOf(curso.getLong(index));
                    } else if ("float".equals(classType)) {
                        return (T)Float.valueOf(curso.getFloat(index));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (curso != null) {
                    try {
                        curso.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // Reached when the cursor is null or empty, the type name matches no branch, or the
            // query threw.
            return defaultValue;
        }

    }

    /**
     * 删除播放进程和主进程的偏好存储
     *
     * @param context
     */
    public static void removeValue(Context context, String key) {
        // Deletes key from the local store first, then asks the other process's provider to delete
        // it, following the same routing as putValue; context must not be null.
        ContentResolver contentResolver = context.getContentResolver();
        SharedPreferencesUtil.getInstance(context).removeByKey(key);

        if (BaseUtil.isMainProcess(context)) {
            if (contentResolver != null) {
                try {
                    contentResolver.delete(SaveValueOnPlayProcessToSPContentProvider.CONTENT_URI, "name=?",
                            new String[] {(key)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (BaseUtil.isPlayerProcess(context)) {
            if (contentResolver != null) {
                try {
                    contentResolver.delete(MulitProcessOperatingSPContentProvider.CONTENT_URI, "name=?",
                            new String[] {(key)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
