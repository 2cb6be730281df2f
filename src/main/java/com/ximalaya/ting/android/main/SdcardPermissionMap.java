/*
 * A map that holds one entry from the start: the given key paired with the host's string resource
 * for a denied sdcard permission.
 */
package com.ximalaya.ting.android.main;

import java.util.HashMap;

class SdcardPermissionMap extends HashMap<String, Integer> {
    final PermissionRequester outer;

    final String key;

    SdcardPermissionMap(PermissionRequester outer, String key) {
        this.outer = outer;
        this.key = key;
        put(key, com.ximalaya.ting.android.host.R.string.host_deny_perm_sdcard);
    }
}
