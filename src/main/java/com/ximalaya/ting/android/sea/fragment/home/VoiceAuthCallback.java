/*
 * Callback for the server voice-auth query started in AppHomeFragment.onUserInfoChange. On success
 * it stores the result in the fragment and calls resetLimitIfVoiceUploaded; errors are ignored.
 */
package com.ximalaya.ting.android.sea.fragment.home;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceAuthCallback implements IDataCallBack<VoiceAuth> {
    final AppHomeFragment fragment;

    VoiceAuthCallback(AppHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth auth) {
        // The stored value may be null. In that case, or if no voice is uploaded, the next state-6
        // user-info change queries again.
        this.fragment.voiceAuth = auth;
        this.fragment.resetLimitIfVoiceUploaded();
    }

    @Override
    public void onError(int code, String message) {
    }
}
