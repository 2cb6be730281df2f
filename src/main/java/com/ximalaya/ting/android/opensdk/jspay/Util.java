/*
 * Supplies version strings for the page handshake. getVersion trims the app's versionName, which
 * getVersionName reads once from PackageManager and keeps in a static field, and
 * getSimpleSystemVersion reports the SDK level.
 */
package com.ximalaya.ting.android.opensdk.jspay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class Util {

    /**
     * An empty value means not yet loaded. A null versionName is stored as null, which also counts
     * as empty, so the next call queries again.
     */
    private static String sVersion = "";

    public static String getSimpleSystemVersion() {
        // For example, SDK level 30 gives "Android30".
        return "Android" + Build.VERSION.SDK_INT;
    }

    public static String getVersion(Context context) {
        String version = getVersionName(context);
        if (!TextUtils.isEmpty(version)) {
            String[] versions = version.split("\\.");
            StringBuilder newVersionBuilder = null;
            if (versions != null && versions.length > 3) {
                for (int i = 0; i < 3; i++) {
                    if (newVersionBuilder == null) {
                        newVersionBuilder = new StringBuilder();
                        newVersionBuilder.append(versions[i]);

                    } else {
                        newVersionBuilder.append(".");
                        newVersionBuilder.append(versions[i]);
                    }
                }
            }
            if (newVersionBuilder != null) {
                version = newVersionBuilder.toString();
            }
        }

        return version;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(sVersion)) {
            return sVersion;
        } else if (context == null) {
            return sVersion;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (info != null) {
                        sVersion = info.versionName;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                sVersion = "";
            }

            return sVersion;
        }
    }
}
