/*
 * Ordered request list: write external storage, then read external storage, both using the same
 * storage denial message resource.
 */
package com.ximalaya.ting.android.host.util.permission;

import com.ximalaya.ting.android.host.R;

import java.util.LinkedHashMap;

final class StoragePermissionMap extends LinkedHashMap<String, Integer> {

    StoragePermissionMap() {
        put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.host_deny_perm_sdcard);
        put("android.permission.READ_EXTERNAL_STORAGE", R.string.host_deny_perm_sdcard);
    }
}
