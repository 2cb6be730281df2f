/*
 * Handles the answer to the chat-user match request of VoiceMatchingFragment. Each callback checks
 * canUpdateUi first, then puts the page back to its start state before any toast is shown.
 */
package com.ximalaya.ting.android.sea.fragment.voicematch;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceMatchChatUser;

/**
 * Ends the matching state when the match answers; a failed or empty match is told with a toast.
 */
class MatchChatUserCallback implements IDataCallBack<VoiceMatchChatUser> {
    final VoiceMatchingFragment fragment;

    MatchChatUserCallback(VoiceMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VoiceMatchChatUser user) {
        // A reply that comes after the page can no longer update its UI is dropped, so no view or
        // toast is touched.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showStartMatchState();
        // A success without a user still means no match.
        if (user == null) {
            CustomToast.showFailToast("暂时没有匹配到");
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showStartMatchState();
        CustomToast.showFailToast(message);
    }
}
