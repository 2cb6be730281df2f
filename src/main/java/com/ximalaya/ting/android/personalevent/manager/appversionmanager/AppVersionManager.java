/*
 * Exposes the recorded app version history and a cached lookup of the installed version name. The
 * constructor posts an AppVersionLoader to the given Handler, and that loader fills versions and
 * currentVersion on the handler's thread. Without a handler nothing is loaded, and getVersions
 * returns the initial empty list.
 */
package com.ximalaya.ting.android.personalevent.manager.appversionmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.personalevent.storage.PersonalDataStore;

import java.util.ArrayList;
import java.util.List;

public class AppVersionManager {
    private static final String VERSION_KEY = "app_version";
    private static final String TAG = "AppVersionManager";

    public AppVersionManager(Context context, PersonalDataStore preferences, Handler handler){
        if (handler != null)
            handler.post(new AppVersionLoader(this, preferences, context));
    }

    /**
     * Last recorded version, package-private so the loader can write it directly.
     */
    String currentVersion;
    /**
     * Starts empty so the loader always has a list to append to when nothing is stored.
     */
    List<AppVersion> versions = new ArrayList<>();

    public List<AppVersion> getVersions() {
        return versions;
    }

    /**
     * Static, so the lookup is shared by every instance in the process.
     */
    private static String cachedVersionName = "";

    public static String getVersionName(Context context){
        // Only a non-empty name is cached. A failed or empty lookup is retried on the next call.
        if (!TextUtils.isEmpty(cachedVersionName))
            return cachedVersionName;
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            cachedVersionName = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
