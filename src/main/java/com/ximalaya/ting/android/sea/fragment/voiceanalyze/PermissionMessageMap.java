/*
 * Maps each permission the recording flow may ask for to the string resource shown when it is
 * denied. The presenter passes a new instance to the permission check in checkPermissionThenRun.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.Manifest;

import com.ximalaya.ting.android.sea.R;

import java.util.HashMap;

class PermissionMessageMap extends HashMap<String, Integer> {
    final VoiceRecordPresenter presenter;

    {
        // Read and write storage denials share one message resource, so both show the same text.
        put(Manifest.permission.RECORD_AUDIO
                , R.string.host_deny_perm_record);
        put(Manifest.permission.READ_EXTERNAL_STORAGE
                , R.string.host_deny_perm_read_sdcard);
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , R.string.host_deny_perm_read_sdcard);
    }

    PermissionMessageMap(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
