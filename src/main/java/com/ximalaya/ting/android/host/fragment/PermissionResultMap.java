/*
 * Maps the external-storage read permission to the message string used when that permission is
 * denied; the entry is added in the constructor, so every instance holds it.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

class PermissionResultMap extends HashMap<String, Integer> {
    final ImageMultiPickFragment fragment;
    
    PermissionResultMap(ImageMultiPickFragment fragment) {
        this.fragment = fragment;
        this.put("android.permission.READ_EXTERNAL_STORAGE", R.string.host_deny_perm_read_sdcard);
    }
}
