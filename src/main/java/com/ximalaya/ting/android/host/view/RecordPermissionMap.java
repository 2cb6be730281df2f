/*
 * Permission request map for RecordLayout with a single entry: RECORD_AUDIO, paired with the
 * string resource shown when it is refused. LinkedHashMap keeps entries in insertion order.
 */
package com.ximalaya.ting.android.host.view;

import android.Manifest;

import com.ximalaya.ting.android.host.R;

import java.util.LinkedHashMap;

class RecordPermissionMap extends LinkedHashMap<String, Integer> {
    final RecordLayout recordLayout;

    RecordPermissionMap(RecordLayout recordLayout) {
		this.recordLayout = recordLayout;
		put(Manifest.permission.RECORD_AUDIO, R.string.host_record_permission_reject);
	}
}
