/*
 * Maps the camera and record-audio permissions to string resource ids. This is the permission set
 * checkPermission receives on the video go-live path.
 */
package com.ximalaya.ting.android.live.host.dialog;

import com.ximalaya.ting.android.live.host.R;

import java.util.HashMap;

class PermissionStringMap extends HashMap<String,Integer>{
    final GoLivingDialogFragment fragment;

    PermissionStringMap(GoLivingDialogFragment fragment) {
        super();
        this.fragment = fragment;
        put("android.permission.CAMERA", R.string.host_permission_exception_capture);
        put("android.permission.RECORD_AUDIO", R.string.host_deny_perm_record);
    }

}
