/*
 * Receives the system's answer to one request made by PermissionManager and turns it into a single
 * listener call plus an optional settings dialog. It holds the maps built for that request and
 * removes each permission the user grants from both the rejected and the permanently denied maps.
 * Denied permissions from the result, together with any left in the permanently denied map, supply
 * the string resource ids shown by PermissionManager.showSettingsDialog. A result for another
 * activity, or for one that is finishing, is reported as a rejection of every requested
 * permission.
 */
package com.ximalaya.ting.android.host.manager.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 对应一个申请，实现了onRequestPermissionsResult回调的类
 */
final class PermissionResultHandler implements IMainFunctionAction.IPermissionsResult {

    final IMainFunctionAction.IPermissionListener listener;
    /**
     * 申请的权限（key为权限，value为权限对应提示）
     */
    final Map permissionMessages;
    /**
     * 本次申请中被永久拒绝的权限列表（key为权限，value为权限对应提示）
     */
    final Map permanentlyDenied;
    /**
     * 本次申请中被拒绝的权限列表（包括永久被拒绝的，key为权限，value为权限对应提示）
     */
    final Map rejectedPermissions;
    final Activity activity;

    PermissionResultHandler(Activity activity, Map permissionMessages, Map permanentlyDenied, Map rejectedPermissions, IMainFunctionAction.IPermissionListener listener) {
        this.activity = activity;
        this.permissionMessages = permissionMessages;
        this.permanentlyDenied = permanentlyDenied;
        this.rejectedPermissions = rejectedPermissions;
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are matched by activity identity, so a recreated activity instance takes the
        // else branch and reports a rejection.
        if (activity == this.activity && activity != null && !activity.isFinishing()) {
            if (requestCode == 123) {
                Set<Integer> permissionMessages = new HashSet<>();
                // Requiring permissions to be at least as long as grantResults keeps
                // permissions[i] in bounds for every index of the loop.
                if (grantResults != null && grantResults.length > 0 && permissions != null && permissions.length >= grantResults.length) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && this.permissionMessages.containsKey(permissions[i])) {
                            permissionMessages.add((Integer) this.permissionMessages.get(permissions[i]));
                        }
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Clearing granted entries lets a permission marked permanent before
                            // the dialog, such as one never asked before, drop out once the user
                            // grants it.
                            permanentlyDenied.remove(permissions[i]);
                            rejectedPermissions.remove(permissions[i]);
                        }
                    }
                }

                // The set ignores duplicates, so a permission both denied in this result and still
                // marked permanent adds its message once.
                for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>) permanentlyDenied.entrySet())) {
                    permissionMessages.add(entry.getValue());
                }

                if (listener != null) {
                    // Example: CAMERA is granted and RECORD_AUDIO denied, so CAMERA leaves both
                    // maps and the listener gets userReject with only RECORD_AUDIO, after which
                    // the dialog shows RECORD_AUDIO's text.
                    if (rejectedPermissions.size() > 0) {
                        listener.userReject(rejectedPermissions);
                    } else {
                        listener.havedPermissionOrUseAgree();
                    }
                }

                // Runs after the listener whether or not anything was denied; an empty set shows
                // no dialog.
                PermissionManager.showSettingsDialog(activity, permissionMessages);
            }
        } else {
            if (listener != null) {
                listener.userReject(permissionMessages);
            }
        }
    }
}
