/*
 * Handles the system's answer to a request made by PermissionManager and turns it into one
 * listener call and, optionally, the refusal dialog. It edits the never-ask and denied maps handed
 * over by PermissionManager, removing each permission the user granted. It then reports userReject
 * with what remains of the denied map, or havedPermissionOrUseAgree when that map is empty. The
 * dialog lists permissions refused in this result plus any still left in the never-ask map.
 */
package com.ximalaya.ting.android.main.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class PermissionResultCallback implements IMainFunctionAction.IPermissionsResult {

    final Activity activity;
    final Map requestedPermissions;
    final Map neverAskPermissions;
    final Map deniedPermissions;
    final IMainFunctionAction.IPermissionListener permissionListener;
    final boolean showRationale;

    PermissionResultCallback(Activity activity, Map requestedPermissions, Map neverAskPermissions, Map deniedPermissions, IMainFunctionAction.IPermissionListener permissionListener, boolean showRationale) {
        this.activity = activity;
        this.requestedPermissions = requestedPermissions;
        this.neverAskPermissions = neverAskPermissions;
        this.deniedPermissions = deniedPermissions;
        this.permissionListener = permissionListener;
        this.showRationale = showRationale;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A result for another activity or one that is finishing counts as refusal of every
        // requested permission.
        if (activity != this.activity || activity == null || activity.isFinishing()) {
            if(permissionListener != null){
                permissionListener.userReject(requestedPermissions);
            }
            return;
        }
        // Matches PermissionManager's request code; other codes return with no listener call.
        if (requestCode == 123) {
            Set<Integer> deniedMessageList = new HashSet<>();
            //寻找被拒绝的权限对应生成的msg
            if (grantResults != null && grantResults.length > 0 && permissions != null && permissions.length >= grantResults.length) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (requestedPermissions.containsKey(permissions[i])) {
                            // Values are string resource ids, so the raw Map value is cast back to
                            // Integer.
                            deniedMessageList.add((Integer) requestedPermissions.get(permissions[i]));
                        }
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        neverAskPermissions.remove(permissions[i]);
                        deniedPermissions.remove(permissions[i]);
                    }
                }
            }
            //寻找被拒绝过的权限
            for (Map.Entry<String, Integer> entry : ((Set<Map.Entry<String, Integer>>) neverAskPermissions.entrySet())) {
                deniedMessageList.add(entry.getValue());
            }

            if(permissionListener != null){
                if(deniedPermissions.size() > 0){
                    permissionListener.userReject(deniedPermissions);
                } else {
                    permissionListener.havedPermissionOrUseAgree();
                }
            }

            // With showRationale false the listener is still told, but no dialog appears.
            if (showRationale) {
                PermissionManager.showDeniedDialog(activity, deniedMessageList);
            }
        }
    }
}
