package com.ximalaya.ting.android.host.manager.download;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

// Message shown when the storage permission is denied
final class StoragePermissionMessages extends HashMap<String, Integer> {
    StoragePermissionMessages() {
        // This is the only entry, so other permissions have no message in this map.
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.host_deny_perm_sdcard);
    }
}
