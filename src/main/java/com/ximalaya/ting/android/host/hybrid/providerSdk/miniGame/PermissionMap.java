/*
 * Permission table with one entry, pairing the record-audio permission with a string resource,
 * kept alongside the manager that owns it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

class PermissionMap extends HashMap<String, Integer> {
    final MiniGameAudioManager owner;

    PermissionMap(MiniGameAudioManager owner) {
        this.owner = owner;

        put(Manifest.permission.RECORD_AUDIO, R.string.host_deny_perm_record);
    }
}
