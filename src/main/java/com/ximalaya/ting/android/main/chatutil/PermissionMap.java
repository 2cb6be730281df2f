/*
 * Permission map holding only WRITE_EXTERNAL_STORAGE, with a null value, for requestSaveImage's
 * check.
 */
package com.ximalaya.ting.android.main.chatutil;

import android.Manifest;

import java.util.HashMap;

final class PermissionMap extends HashMap<String, Integer> {
    PermissionMap() {
        this.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
    }
}
