/*
 * Maps permission names to string resource ids for denial messages; the instance initializer adds
 * the external-storage write entry.
 */
package com.ximalaya.ting.android.host.util;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

/**
 * Permission corresponding message Map
 *
 */
final class PermissionMessageMap extends HashMap<String, Integer> {
    {
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.host_deny_perm_sdcard);
    }
}
