package com.ximalaya.ting.android.host.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.ad.AdStateManager;

import java.io.File;
import java.util.Map;

/**
 * An app was installed or updated: if it came from an ad's download, its apk is no longer needed
 * and is deleted (the list of downloaded apks is then saved again).
 */
public class AppStatueReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (context == null || TextUtils.isEmpty(packageName) || AdStateManager.downloadedApks == null) {
            return;
        }
        boolean deleted = false;
        for (Map.Entry<String, String> entry : AdStateManager.downloadedApks.entrySet()) {
            String path = entry.getValue();
            if (path == null) {
                continue;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info != null && packageName.equals(info.packageName)) {
                deleted |= new File(path).delete();
            }
        }
        if (deleted) {
            AdStateManager.loadDownloadedApks(context);
        }
    }
}
