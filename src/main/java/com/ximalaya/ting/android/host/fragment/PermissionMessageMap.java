/*
 * Maps permission names to string resource ids for their denial messages, and starts with one
 * entry that pairs read-external-storage with host_deny_perm_read_sdcard.
 */
package com.ximalaya.ting.android.host.fragment;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

class PermissionMessageMap extends HashMap<String, Integer> {
    final SelectLocalPhotoFragment fragment;

    PermissionMessageMap(SelectLocalPhotoFragment outer) {
        this.fragment = outer;
        put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.host_deny_perm_read_sdcard);
    }

}
