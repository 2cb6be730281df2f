/*
 * Receives playback events from the chat voice player and routes them to the fragment. Completion
 * posts VoicePlayCompleteRunnable to the message list, errors and stops call resetPlayingVoice,
 * and start calls enableEmotionInput.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;

/**
 * Handles voice message playback state changes for the chat list.
 */
class VoicePlayListener implements IChatM4aPlayerAction.PlayListener {

    final TalkViewFragment fragment;

    VoicePlayListener(TalkViewFragment f) {
        fragment = f;
    }

    @Override
    public void onComplete() {
        // Each guard returns early when the named fragment method reports true, skipping that
        // event's handling.
        if (fragment.enableVoiceInput()) {
            return;
        }
        fragment.messageList.post(new VoicePlayCompleteRunnable(this));
    }

    @Override
    public void onError(int what, int extra) {
        if (fragment.enableImageInput()) {
            return;
        }
        fragment.resetPlayingVoice();
    }

    @Override
    public void onStart() {
        fragment.enableEmotionInput();
    }

    @Override
    public void onStop(boolean stopped) {
        if (fragment.enableTalkBar()) {
            return;
        }
        fragment.resetPlayingVoice();
    }

    @Override
    public void onUnSupport() {
    }
}
