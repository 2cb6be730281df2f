/*
 * Asks Android for a set of runtime permissions and reports the outcome to a listener, showing a
 * dialog that points to the app settings for permissions that stay denied. Each entry in the
 * caller's map pairs a permission with a string resource id used as its explanation. Permissions
 * already granted are answered at once; the rest are requested and a PermissionResultHandler is
 * first handed to the caller's callback so it can process the later result. That handler reuses
 * the maps built here and calls showSettingsDialog once the user has answered.
 */
package com.ximalaya.ting.android.host.manager.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 权限管理
 */
public class PermissionManager {

    /**
     * Must equal the literal 123 that PermissionResultHandler checks, or results from this request
     * are ignored.
     */
    private final static int requestCode = 123;

    /**
     * Each Integer is a string resource id; the texts are joined one per line and followed by a
     * fixed instruction, and the confirm button opens the app's details page through
     * SettingsDialogCallback.
     */
    static void showSettingsDialog(Activity activity, Set<Integer> permissionMessages) {
        if (ToolUtil.isEmptyCollects(permissionMessages)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (Integer info : permissionMessages) {
            if (info == null) {
                continue;
            }
            sb.append(activity.getResources().getString(info)).append("\r\n");
        }

        // If every entry was null nothing was appended, so no dialog is shown rather than one
        // holding only the instruction.
        if (sb.length() == 0) {
            return;
        }

        sb.append("请在【设置-应用信息页-权限】中重新授权");
        new DialogBuilder<>(activity).setTitle(sb.toString()).setOkBtn("去设置", new SettingsDialogCallback(activity)).showConfirm();
    }

    /**
     * 申请权限
     * @param callback 用于设置权限申请结果回调
     * @param permissionMap key为权限，value为权限对应提示
     * @param listener 申请权限结果回调
     * @return true 表示有权限 ，false 表示没有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions(@NonNull Activity activity, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callback, @NonNull Map<String, Integer> permissionMap, @Nullable IMainFunctionAction.IPermissionListener listener) {
        // Invalid input is reported as a rejection of the whole map, which may itself be null
        // here, and the result is false.
        if (activity == null || activity.isFinishing() || callback == null || permissionMap == null || permissionMap.isEmpty()) {
            if (listener != null) {
                listener.userReject(permissionMap);
            }
            return false;
        }

        // Raw maps that later become the handler's mutable state; only permissions still missing
        // after the check are put in them.
        Map permanentlyDenied = new HashMap(); //被永久拒绝的权限列表
        List<String> rejectedPermissions = new ArrayList<>(); //未授予的权限列表
        Map rejectedPermissionMap = new HashMap(); //未授予的权限列表
        for (Map.Entry<String, Integer> entry : permissionMap.entrySet()) {
            String permission = entry.getKey();
            try {
                   if (ContextCompat.checkSelfPermission(activity.getBaseContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                       rejectedPermissions.add(permission);
                       rejectedPermissionMap.put(permission, entry.getValue());
                       // For a permission not yet granted, a false rationale result counts as
                       // permanently denied; the platform also returns false when the permission
                       // has never been asked for, so such permissions land here too until the
                       // result handler removes granted ones.
                       if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) { //永久拒绝
                           permanentlyDenied.put(permission, entry.getValue());
                       }
                   }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing missing: the listener hears success synchronously and no system request is made.
        if (ToolUtil.isEmptyCollects(rejectedPermissions)) {
            if (listener != null) {
                listener.havedPermissionOrUseAgree();
            }
            return true;
        } else {
            //请求
            callback.setPermission(new PermissionResultHandler(activity, permissionMap, permanentlyDenied, rejectedPermissionMap, listener));
            try {
                // Only the permissions found missing are requested, not the whole map.
                ActivityCompat.requestPermissions(activity, rejectedPermissions.toArray(new String[rejectedPermissions.size()]), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // False here means the answer is still pending and arrives later through the handler.
            return false;
        }
    }
}
