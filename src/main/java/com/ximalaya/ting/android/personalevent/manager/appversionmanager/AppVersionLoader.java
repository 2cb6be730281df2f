/*
 * Keeps a short history of installed app version names in a PersonalDataStore and fills
 * AppVersionManager's fields from it. The manager posts this runnable to a Handler. When it runs,
 * it reads a JSON list stored under "app_version" and takes its last entry as the last known
 * version. It compares that with the installed version and appends an entry when they differ or
 * when nothing was known. It then trims the list to the newest five and writes it back as JSON.
 */
package com.ximalaya.ting.android.personalevent.manager.appversionmanager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.personalevent.storage.PersonalDataStore;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

class AppVersionLoader implements Runnable {
    final AppVersionManager manager;
    final PersonalDataStore preferences;
    final Context context;
    AppVersionLoader(AppVersionManager manager, PersonalDataStore preferences, Context context){
        this.manager = manager;
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void run() {
        if (preferences != null) {
            // A missing key yields the empty default, so the parse step below is skipped and the
            // manager's initial empty list is used.
            String str = preferences.getPrefs().getString("app_version", "");
            XmLogger2.log("AppVersionManager", "saved app version string : " + str);
            if (!TextUtils.isEmpty(str)) {
                try {
                    Gson gson = new Gson();
                    // On a parse failure the catch leaves manager.versions as it was, which is the
                    // empty list the manager starts with.
                    manager.versions = gson.fromJson(str, new AppVersionTypeToken(this).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (manager.versions != null) {
                if (manager.versions.size() > 0) {
                    // Entries are only ever appended, so the last one is the most recently
                    // recorded version.
                    AppVersion recent = manager.versions.get(manager.versions.size() - 1);
                    if (recent != null) {
                        manager.currentVersion = recent.version;
                    }
                }
                // This reads the installed version from PackageManager, through the manager's
                // static cache.
                String currentVersion = AppVersionManager.getVersionName(context);
                // If the installed version cannot be read, nothing is appended and nothing is
                // saved.
                if (!TextUtils.isEmpty(currentVersion)) {
                    if (!TextUtils.isEmpty(manager.currentVersion)) {
                        // A new entry is added only when the version changed. A relaunch on the
                        // same version therefore leaves the history untouched.
                        if (!manager.currentVersion.equals(currentVersion)) {
                            AppVersion appVersion = new AppVersion();
                            appVersion.version = currentVersion;
                            appVersion.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                            manager.versions.add(appVersion);
                        }
                    } else {
                        // With no version known yet, the installed one becomes the first entry.
                        AppVersion appVersion = new AppVersion();
                        appVersion.version = currentVersion;
                        appVersion.time = SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        manager.versions.add(appVersion);
                    }
                    try {
                        // keep only the five most recent versions
                        if (manager.versions.size() > 5)
                            manager.versions = manager.versions.subList(manager.versions.size() - 5, manager.versions.size());
                        // Trimming happens before saving, so the stored JSON never holds more than
                        // five entries. For example, stored [a,b,c,d,e] plus installed f gives six
                        // entries, and b through f are kept.
                        preferences.getPrefs().edit().putString("app_version", new Gson().toJson(manager.versions)).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
