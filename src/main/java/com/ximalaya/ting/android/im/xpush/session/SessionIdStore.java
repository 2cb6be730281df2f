/*
 * Keeps the current push session id in private `SharedPreferences`, where 0 means no session.
 * `LoginImpl` reads it when building a join request, and `LoginConnectionCallback` writes the id
 * the server returns.
 */
package com.ximalaya.ting.android.im.xpush.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionIdStore {

    private static final String SP_NAME = "com_ximalaya_ting.android_im_push_sdk";

    private static final String SESSION_ID_KEY = "key_xm_im_push_sdk_current_session_id";

    public static void saveSessionId(Context context, long sessionId) {
        // A null context, or an id of 0, writes nothing, so a stored id is never overwritten with
        // the "none" value.
        if (context == null || sessionId == 0) {
            return;
        }
        long previousSessionId = loadSessionId(context);
        // Writing an id equal to the stored one is skipped, avoiding a redundant preferences
        // commit.
        if (sessionId == previousSessionId) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SESSION_ID_KEY, sessionId);
        // `apply` writes asynchronously, but a `loadSessionId` call right after sees the new value
        // through the same in-memory preferences instance.
        editor.apply();
    }

    public static long loadSessionId(Context context) {
        if (context == null) {
            // With no context there is no store to read, so the "no session" value 0 is returned.
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(SESSION_ID_KEY, 0);
    }
}
