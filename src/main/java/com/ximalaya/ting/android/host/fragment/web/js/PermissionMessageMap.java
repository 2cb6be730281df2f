/*
 * Maps a permission name to the string resource for its denial message; the only entry covers
 * audio recording.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

class PermissionMessageMap extends HashMap<String, Integer> {
    final JsAudioModule owner;

    PermissionMessageMap(JsAudioModule owner) {
        this.owner = owner;

        put("android.permission.RECORD_AUDIO", R.string.host_deny_perm_record);
    }
}
