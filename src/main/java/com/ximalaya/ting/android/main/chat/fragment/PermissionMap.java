/*
 * Insertion-ordered map with one entry, linking the audio recording permission to the string
 * resource for its rejection message.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.mainchat.R;

import java.util.LinkedHashMap;

class PermissionMap extends LinkedHashMap<String, Integer>
{
    final TalkRecordListener recordListener;
    
    PermissionMap(final TalkRecordListener recordListener) {
        this.recordListener = recordListener;
        this.put("android.permission.RECORD_AUDIO", R.string.chat_groupchat_record_permission_reject);
    }
}
