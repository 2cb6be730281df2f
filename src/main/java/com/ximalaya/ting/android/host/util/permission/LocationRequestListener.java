/*
 * Receives the result of the startup permission request made by PermissionRequestTask. Whether the
 * permission is granted or rejected, it first asks for location info using the application context
 * of the task's activity. It then passes the same outcome and denied map to the task's listener,
 * when one was given.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.manager.account.XmLocationManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class LocationRequestListener implements IMainFunctionAction.IPermissionListener {

    final PermissionRequestTask task;

    LocationRequestListener(PermissionRequestTask task) {
        this.task = task;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        XmLocationManager.getInstance().requestLocationInfo(task.activity.getApplicationContext());
        if (task.listener != null) {
            task.listener.havedPermissionOrUseAgree();
        }
    }

    @Override
    public void userReject(Map<String, Integer> deniedPermissions) {
        XmLocationManager.getInstance().requestLocationInfo(task.activity.getApplicationContext());
        if (task.listener != null) {
            task.listener.userReject(deniedPermissions);
        }
    }


}
