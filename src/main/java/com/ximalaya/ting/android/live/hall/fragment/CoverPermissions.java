package com.ximalaya.ting.android.live.hall.fragment;

import android.Manifest;

import com.ximalaya.ting.android.live.hall.R;

import java.util.HashMap;

/**
 * The storage permissions the cover picker needs, each with its denial message.
 */
class CoverPermissions extends HashMap<String, Integer> {

    CoverPermissions(EntHallCreateRoomFragment fragment) {
        put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.host_deny_perm_read_sdcard);
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.host_deny_perm_read_sdcard);
    }
}
