/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.f;

import android.content.Context;
import android.preference.PreferenceManager;

/** Shrunk name of the packager connection settings: the debug server host the developer set. */
public class g_2 {
    private final Context mContext;

    public g_2(Context context) {
        mContext = context;
    }

    /** The debug server host ("debug_http_host" in the default preferences), or null when unset. */
    public String c() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("debug_http_host", null);
    }
}
