/*
 * Single-entry map from the record-audio permission to the string resource shown when that
 * permission is denied.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.Manifest;

import com.ximalaya.ting.android.live.common.R;

import java.util.HashMap;

final class RecordAudioDeniedMessages extends HashMap<String, Integer>
{
    RecordAudioDeniedMessages()
    {
        this.put(Manifest.permission.RECORD_AUDIO, R.string.host_deny_perm_record);
    }
}
