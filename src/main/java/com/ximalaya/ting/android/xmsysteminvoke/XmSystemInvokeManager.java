package com.ximalaya.ting.android.xmsysteminvoke;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Queries of the system that the app makes in one place. */
public class XmSystemInvokeManager {

    private XmSystemInvokeManager() {
    }

    /** True when the package is installed; false for a null context or an empty name. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable t) {
            return false;
        }
    }
}
