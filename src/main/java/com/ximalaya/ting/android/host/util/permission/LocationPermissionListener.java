/*
 * Receives the result of the location request made by LocationPermissionTask. Whether the
 * permission is granted or rejected, it starts a location lookup with the application context of
 * the task's activity. It then forwards the same outcome, with the denied map unchanged, to the
 * listener the task was given, if any.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.manager.account.XmLocationManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class LocationPermissionListener implements IMainFunctionAction.IPermissionListener {

    final LocationPermissionTask host;

    LocationPermissionListener(LocationPermissionTask host) {
        this.host = host;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        XmLocationManager.getInstance().requestLocationInfo(host.activity.getApplicationContext());
        if (host.listener != null) {
            host.listener.havedPermissionOrUseAgree();
        }
    }

    @Override
    public void userReject(Map<String, Integer> deniedPermissions) {
        XmLocationManager.getInstance().requestLocationInfo(host.activity.getApplicationContext());
        if (host.listener != null) {
            host.listener.userReject(deniedPermissions);
        }
    }


}
