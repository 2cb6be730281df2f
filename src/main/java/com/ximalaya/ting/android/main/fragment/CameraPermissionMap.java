/*
 * Permission map passed to checkPermission for the second photo menu entry, holding one entry: the
 * read external storage permission paired with the string resource shown when it is denied.
 */
package com.ximalaya.ting.android.main.fragment;

import android.Manifest;

import com.ximalaya.ting.android.main.R;

import java.util.HashMap;

class CameraPermissionMap extends HashMap<String, Integer> {

    final PhotoMenuItemClickListener outer;

    CameraPermissionMap(PhotoMenuItemClickListener outer) {
        this.outer = outer;
        put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.host_deny_perm_read_sdcard);
    }

}
