/*
 * Receives the identity query made from VoiceTabFragment.onUserInfoChange. Success stores the
 * returned VoiceAuth on the fragment, replacing the previous value even with null. Errors leave
 * the value untouched.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceAuthUpdateCallback implements IDataCallBack<VoiceAuth> {

    final VoiceTabFragment voiceTabFragment;

    VoiceAuthUpdateCallback(VoiceTabFragment voiceTabFragment) {
        this.voiceTabFragment = voiceTabFragment;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth voiceAuth) {
        voiceTabFragment.voiceAuth = voiceAuth;
    }

    @Override
    public void onError(int i, String s) {

    }
}
