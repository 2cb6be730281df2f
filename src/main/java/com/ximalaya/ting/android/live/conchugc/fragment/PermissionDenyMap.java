/*
 * Maps the two external-storage permissions to deny-message string resources for the create-room
 * fragment. Both keys share the same read-sdcard message.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.Manifest;

import com.ximalaya.ting.android.live.conchugc.R;

import java.util.HashMap;

class PermissionDenyMap extends HashMap<String, Integer> {

    final EntHallCreateRoomFragment fragment;

    PermissionDenyMap(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
        put(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.host_deny_perm_read_sdcard
        );
        put(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.host_deny_perm_read_sdcard
        );
    }
}
