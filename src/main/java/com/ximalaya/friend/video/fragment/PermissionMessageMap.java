/*
 * Maps each requested permission name to the message shown when it is denied; only
 * external-storage reading is registered.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.friend.video.R;

import java.util.HashMap;

//权限对应的拒绝提示
class PermissionMessageMap extends HashMap<String, Integer> {
    final VideoPickerFragment fragment;

    PermissionMessageMap(VideoPickerFragment fragment) {
        this.fragment = fragment;

        put("android.permission.READ_EXTERNAL_STORAGE", R.string.host_deny_perm_read_sdcard);
    }
}
