/*
 * Second step of starting a voice match. After the tab's load succeeds, it puts
 * VoiceMatchingFragment in the matching state and sends the chat-user request, whose answer
 * MatchChatUserCallback handles.
 */
package com.ximalaya.ting.android.sea.fragment.voicematch;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

/**
 * Starts the match once the voice tab's pool is ready.
 */
class VoiceTabLoadCallback implements IDataCallBack<PartnerUser> {
    final VoiceMatchingFragment fragment;

    VoiceTabLoadCallback(VoiceMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser user) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // The matching state is shown before the request is sent, so it stays up while the answer
        // is awaited.
        fragment.showMatchingState();
        fragment.requestMatchChatUser();
    }

    @Override
    public void onError(int code, String message) {
        // The error toast does not depend on canUpdateUi.
        CustomToast.showFailToast(message);
    }
}
