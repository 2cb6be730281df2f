package com.ximalaya.ting.authlogin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ximalaya.ting.android.loginservice.LoginService;

/**
 * What the authorized login needs of the device and the app: the authorizing app and its page,
 * the login service ready to send the request, and this app's signature.
 */
class AuthEnvironment {

    static boolean isActivityAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.resolveActivity(intent, 0) != null;
    }

    static boolean isPackageSupported(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the login service can send the login request (it was started with the app's HTTP
     * access).
     */
    static boolean isEnvironmentValid(Context context) {
        return context != null && LoginService.getInstance().getRquestData() != null;
    }

    /**
     * The md5 of this app's signing certificate; "" when it can't be read.
     */
    @SuppressWarnings("deprecation")
    static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return Md5Util.md5Hex(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
