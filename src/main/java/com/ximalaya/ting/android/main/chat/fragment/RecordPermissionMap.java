/*
 * Permission-to-message map with one entry: RECORD_AUDIO paired with the string resource shown
 * when recording permission is refused.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.Manifest;

import com.ximalaya.ting.android.mainchat.R;

import java.util.LinkedHashMap;

class RecordPermissionMap extends LinkedHashMap<String, Integer> {
    final TalkSelectorListener owner;

    RecordPermissionMap(TalkSelectorListener owner) {
        this.owner = owner;
        put(Manifest.permission.RECORD_AUDIO, R.string.chat_groupchat_record_permission_reject);
    }
}
