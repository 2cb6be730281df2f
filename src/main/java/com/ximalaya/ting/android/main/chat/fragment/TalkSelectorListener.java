/*
 * When the talk selector is tapped, checks RECORD_AUDIO permission. The keyboard's callback is
 * passed on so the result both updates pendingFlag and reaches the keyboard.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout;
import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;

class TalkSelectorListener implements NewChatKeyboardLayout.IInputTalkListener {
    final TalkViewFragment fragment;

    TalkSelectorListener(TalkViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onTalkSelectorClicked(ChatKeyboardLayout.CheckPermissionCallback listener) {
        fragment.checkPermission(new RecordPermissionMap(this), new TalkPermissionListener(this, listener));
    }
}
