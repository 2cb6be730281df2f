/*
 * Maps a permission name to a string resource id. Its one entry pairs READ_EXTERNAL_STORAGE with
 * host_deny_perm_read_sdcard, and it keeps a reference to the TalkMediaListener that created it.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.mainchat.R;

import java.util.HashMap;

class PermissionMessageMap extends HashMap<String, Integer> {
    final TalkMediaListener owner;

    PermissionMessageMap(TalkMediaListener fragmentOwner) {
        this.owner=fragmentOwner;
        put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(R.string.host_deny_perm_read_sdcard));
    }
}
