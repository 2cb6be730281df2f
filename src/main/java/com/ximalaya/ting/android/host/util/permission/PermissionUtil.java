/*
 * Entry points for checking and requesting runtime permissions from anywhere in the app. Each
 * request method uses the current top activity as both the host and the callback. If there is no
 * top activity, or it does not implement ISetRequestPermissionCallBack, the method returns without
 * calling the listener. Location and startup requests are posted to the main thread with a
 * one-second delay, while storage and phone-location requests go to PermissionManager at once on
 * the calling thread. Each request pairs an ordered permission map with a listener wrapper that
 * forwards results to the caller.
 */
package com.ximalaya.ting.android.host.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.permission.PermissionManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

public class PermissionUtil {

    public static boolean hasAllPermissions(String ...permissions){
        // Stops at the first missing permission. With no arguments the loop never runs and the
        // result is true.
        for (String permission:permissions){
            if(!hasPermission(permission)){
                return false;
            }
        }
        return true;
    }

    /**
     * 请求定位权限
     */
    public static void requestLocationPermissions(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getTopActivity();
        // Without a top activity nothing is requested and the listener is never called, so callers
        // waiting on it get no result.
        if (activity == null) {
            return;
        }
        // Activities that do not implement the callback interface are skipped in the same silent
        // way.
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) return;
        IMainFunctionAction.ISetRequestPermissionCallBack callBack = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        // The activity is captured now, not when the task runs 1000 ms later.
        ThreadUtil.postMainDelayed(new LocationPermissionTask(activity,
                callBack,
                listener), 1000L);
    }

    /**
     * 延迟请求存储、设备id和定位权限
     */
    public static void requestPermissionsDelayed(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) return;
        IMainFunctionAction.ISetRequestPermissionCallBack callBack = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        // The permission map is built only when the posted task runs, one second from now.
        ThreadUtil.postMainDelayed(new PermissionRequestTask(activity,
                callBack,
                listener), 1000L);
    }

    /**
     * 申请存储空间权限，以后面listener的回调通知是否同意
     */
    public static void requestStoragePermissions(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) return;
        IMainFunctionAction.ISetRequestPermissionCallBack callBack = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        // Requests only read storage, right away on the calling thread.
        PermissionManager.requestPermissions(activity,
                callBack,
                new ReadStoragePermissionMap(),
                new ReadStoragePermissionListener(listener));
    }

    public static void requestWriteStoragePermissions(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) return;
        IMainFunctionAction.ISetRequestPermissionCallBack callBack = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        // Requests write storage and then read storage, in that order.
        PermissionManager.requestPermissions(activity,
                callBack,
                new StoragePermissionMap(),
                new StoragePermissionListener(listener));
    }

    /**
     * API 23 以下视为已授权
     */
    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            // Checks against the application context, so the answer does not depend on which
            // activity is shown.
            return ContextCompat.checkSelfPermission(BaseApplication.getMyApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 判断设备id和定位外限
     */
    public static boolean hasPhoneAndLocationPermissions() {
       // Checks phone state and coarse location only. Fine location is not part of this check.
       return PermissionUtil.hasAllPermissions(Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 请求设备id和定位权限
     */
    public static void requestPhoneLocationPermissions(IMainFunctionAction.IPermissionListener listener) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) return;
        IMainFunctionAction.ISetRequestPermissionCallBack callBack = (IMainFunctionAction.ISetRequestPermissionCallBack) activity;
        // Requests phone state and then coarse location, in the order of
        // PhoneLocationPermissionMap.
        PermissionManager.requestPermissions(activity,
                callBack,
                new PhoneLocationPermissionMap(),
                new PhoneLocationPermissionListener(listener));
    }

}
