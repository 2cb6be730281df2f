/*
 * A map of the camera and external-storage write permission names, each with a null value, that
 * also keeps a reference to the UploadImageAction it was built for.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.Manifest;

import java.util.HashMap;

class PermissionMap extends HashMap<String, Integer> {

    final UploadImageAction action;

    PermissionMap(UploadImageAction action) {
        this.action = action;
        put(Manifest.permission.CAMERA, null);
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
    }
}
