/*
 * Entry point for authorization through the host app. authorize first checks that the host app is
 * installed, exposes its authorize activity and passes AuthEnvironment's package check. If any
 * check fails, it reports onNotInstalled at once, with no request and no registration. Otherwise
 * it asks the login service for an auth state, and AuthStateCallback carries the flow on to the
 * translucent activity.
 */
package com.ximalaya.ting.authlogin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;

/**
 * 三方授权登录帮助类
 */
public class AuthLoginHelper {

    public static final int ERROR_NOT_INSTALLED = 605;

    public static final int ERROR_REQUEST_FAILED = 606;

    /**
     * 尝试授权登录
     */
    public static void authorize(@NonNull Context context, @NonNull AuthCallback callback) {
        if (!canAuthorize(context)) {
            callback.onNotInstalled();
            return;
        }
        LoginRequest.authState(LoginService.getInstance().getRquestData(), new AuthStateCallback(callback, context));
    }

    /**
     * A NameNotFoundException leaves info null, so a missing package returns false instead of
     * throwing.
     */
    private static boolean isHostAppInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(AuthConstants.HOST_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * The checks run in order and stop at the first failure, so the activity and package checks
     * run only when the host is installed.
     */
    public static boolean canAuthorize(Context context) {
        if (!isHostAppInstalled(context)) {
            return false;
        }

        Intent hostIntent = new Intent();
        hostIntent.setClassName(AuthConstants.HOST_PACKAGE_NAME, AuthConstants.HOST_AUTHORIZE_ACTIVITY);
        boolean supported = AuthEnvironment.isActivityAvailable(context, hostIntent)
                && AuthEnvironment.isPackageSupported(context, AuthConstants.HOST_PACKAGE_NAME);
        return supported;
    }
}
