package com.ximalaya.ting.android.sea.fragment.voicematch;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceMatchData;

/**
 * Shows how many users are online to match; a null result or an error leaves the text as it is.
 */
class MatchHomeDataCallback implements IDataCallBack<VoiceMatchData> {
    final VoiceMatchingFragment fragment;

    MatchHomeDataCallback(VoiceMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VoiceMatchData data) {
        if (data == null || !fragment.canUpdateUi()) {
            return;
        }
        fragment.onlineText.setText(data.onlineCount + "人在线");
    }

    @Override
    public void onError(int code, String message) {
    }
}
