/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.packagerconnection;

import android.content.Context;
import android.preference.PreferenceManager;

/** The packager connection settings: the debug server host the developer set. */
public class PackagerConnectionSettings {
    private final Context mContext;

    public PackagerConnectionSettings(Context context) {
        mContext = context;
    }

    /** The debug server host ("debug_http_host" in the default preferences), or null when unset. */
    public String getDebugServerHost() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("debug_http_host", null);
    }
}
