/*
 * One-entry map pairing RECORD_AUDIO with its denial string resource, filled in by the
 * constructor.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.Manifest;

import com.ximalaya.ting.android.live.common.R;

import java.util.HashMap;

final class RecordAudioDeniedTips extends HashMap<String, Integer>
{
    RecordAudioDeniedTips()
    {
        put(Manifest.permission.RECORD_AUDIO, R.string.host_deny_perm_record);
    }
}
