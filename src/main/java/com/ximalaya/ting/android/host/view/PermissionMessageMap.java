/*
 * Maps Android permission names to string resource ids for denial messages; its one entry is
 * external storage write.
 */
package com.ximalaya.ting.android.host.view;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

final class PermissionMessageMap extends HashMap<String, Integer> {
    PermissionMessageMap() {
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.host_deny_perm_sdcard);
    }
}
