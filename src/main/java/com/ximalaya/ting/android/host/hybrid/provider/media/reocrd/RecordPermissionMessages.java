/*
 * Permission-to-message map with a single entry, pairing RECORD_AUDIO with the
 * host_deny_perm_record string resource. The constructor fills it, so each new instance is already
 * populated.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.HashMap;

class RecordPermissionMessages extends HashMap<String, Integer> {
    final BaseRecordAction action;

    RecordPermissionMessages(BaseRecordAction action) {
        super();
        this.action = action;
        put(Manifest.permission.RECORD_AUDIO, R.string.host_deny_perm_record);
    }
}
