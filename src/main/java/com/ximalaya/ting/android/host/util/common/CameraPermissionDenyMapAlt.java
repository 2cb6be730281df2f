/*
 * Holds one entry: the camera permission name mapped to the host_deny_perm_camera string resource.
 */
package com.ximalaya.ting.android.host.util.common;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

final class CameraPermissionDenyMapAlt extends HashMap<String, Integer> {
    CameraPermissionDenyMapAlt() {
        put("android.permission.CAMERA", R.string.host_deny_perm_camera);
    }
}
