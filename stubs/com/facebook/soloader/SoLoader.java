/* Stand-in for SoLoader (com.facebook.soloader): React Native's native libraries can't load on the JVM, so nothing is loaded. */
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoLoader {
    private static final String TAG = "SoLoader";
    private static final List<SoSource> sSoSources = new ArrayList<>();
    private static boolean sInitialized;

    public static synchronized void init(Context context, boolean nativeExopackage) {
        sInitialized = true;
    }

    public static synchronized void prependSoSource(SoSource extraSoSource) {
        sSoSources.add(0, extraSoSource);
    }

    /** No native library is there to load: answers false. */
    public static boolean loadLibrary(String shortName) {
        Log.i(TAG, "lib" + shortName + ".so not loaded (no native libraries here)");
        return false;
    }
}
