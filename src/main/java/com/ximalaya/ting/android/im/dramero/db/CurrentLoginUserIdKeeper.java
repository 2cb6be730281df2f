/*
 * Stores the id of the logged-in user as a long in a private SharedPreferences file, with 0
 * meaning no user. Every method opens the same preferences by name. Writes and clears go through
 * apply, which updates the in-memory copy at once and saves to disk in the background, so a read
 * right after sees the new value.
 */
package com.ximalaya.ting.android.im.dramero.db;

import android.content.Context;
import android.content.SharedPreferences;

public class CurrentLoginUserIdKeeper {

    private static final String PREFERENCES_NAME = "com_ximalaya_ting.android_im_sdk";
    private static final String KEY_XM_IM_SDK_CURRENT_USER_ID = "key_xm_im_sdk_current_user_id";

    /**
     * The id counts as valid when it is nonzero. A missing key and a null context both read as 0,
     * so both give false.
     */
    public static boolean isCurrentLoginUserIdValid(Context context) {
        return readCurrentUserId(context) != 0L;
    }

    public static long readCurrentUserId(Context context) {
        if (context == null) {
            return 0L;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getLong(KEY_XM_IM_SDK_CURRENT_USER_ID, 0L);
    }

    public static void writeCurrentUserId(final Context context, long userId) {
        // Ids of zero or below are ignored, so this method cannot log a user out; use clear for
        // that.
        if (context == null || userId <= 0L) {
            return;
        }
        // Skips the write when the stored id is already the same.
        if (userId == readCurrentUserId(context)) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(KEY_XM_IM_SDK_CURRENT_USER_ID, userId);
        edit.apply();
    }

    /**
     * clear removes every key in this preferences file, not only the user id.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.apply();
    }

}
