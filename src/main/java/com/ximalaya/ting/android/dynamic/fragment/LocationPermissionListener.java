/*
 * Reacts to the outcome of a location permission request. Once permission is held or the user
 * agrees, it asks XmLocationManager to fetch location info with the fragment's context; a
 * rejection does nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.host.manager.account.XmLocationManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class LocationPermissionListener implements IMainFunctionAction.IPermissionListener {
    final CreateDynamicFragment2 fragment;

    LocationPermissionListener(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        XmLocationManager.getInstance().requestLocationInfo(fragment.mContext);
    }

    @Override
    public void userReject(Map<String, Integer> permissionMap) {
    }
}
