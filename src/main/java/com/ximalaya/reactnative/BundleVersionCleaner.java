/*
 * Wipes the on-disk bundle directories whenever the major part of the library version differs from
 * the one recorded in the "rn" preferences, then records the new major. Failures are not thrown;
 * they are reported as a statistics event instead.
 */
package com.ximalaya.reactnative;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.utils.BundleFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BundleVersionCleaner {
    public static void clearStaleBundles(Context context) {
        SharedPreferences sp = context.getSharedPreferences("rn", context.MODE_PRIVATE);
        int lastVersion = sp.getInt("currentVersion", -1);
        String currentVersion = ReactNativeSettings.getVersion();
        if (lastVersion != -1 && currentVersion.startsWith(lastVersion + ".")) {
            return;
        }
        try {
            // The major is parsed before anything is deleted, so a non-numeric major skips both
            // the cleanup and the new record and goes straight to the catch.
            int versionInt = Integer.parseInt(currentVersion.split("\\.")[0]);
            File[] bundleDirs = ReactNativeSettings.getBundleDirs();
            for (File dir : bundleDirs) {
                BundleFileUtils.deleteFile(dir);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("currentVersion", versionInt);
            editor.commit();
        } catch (Exception e) {

            Map<String, Object> properties = new HashMap<>();
            properties.put("lastVersion", lastVersion);
            properties.put("currentVersion", ReactNativeSettings.getVersion());
            properties.put("error", e.getMessage());
            StatisticsManager.getInstance().trackEvent("versionUpdateError", properties);

        }
    }
}
