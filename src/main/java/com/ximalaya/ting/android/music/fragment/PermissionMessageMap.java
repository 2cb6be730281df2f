/*
 * Maps the Android read-external-storage permission name to a music string resource; that is its
 * only entry.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.music.R;

import java.util.HashMap;

final class PermissionMessageMap extends HashMap<String, Integer> {
    PermissionMessageMap() {
        put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(R.string.music_deny_perm_read_sd_card));
    }
}
