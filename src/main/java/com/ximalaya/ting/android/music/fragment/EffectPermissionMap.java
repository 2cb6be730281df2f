/*
 * Permission map that, once constructed, holds one entry: WRITE_EXTERNAL_STORAGE mapped to the
 * music_can_not_write_external_storage string resource.
 */
package com.ximalaya.ting.android.music.fragment;

import android.Manifest;

import com.ximalaya.ting.android.music.R;

import java.util.HashMap;

class EffectPermissionMap extends HashMap<String, Integer> {
    final AddEffectFragment fragment;

    EffectPermissionMap(AddEffectFragment fragment) {
        super();
        this.fragment = fragment;


        put(Manifest.permission.WRITE_EXTERNAL_STORAGE
            , R.string.music_can_not_write_external_storage
        );
    }

}
