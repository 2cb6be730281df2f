/*
 * Single-entry request list: read external storage, paired with the storage denial message
 * resource.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.R;

import java.util.LinkedHashMap;

final class ReadStoragePermissionMap extends LinkedHashMap<String, Integer> {

    ReadStoragePermissionMap() {
        put("android.permission.READ_EXTERNAL_STORAGE", R.string.host_deny_perm_sdcard);
    }
}
