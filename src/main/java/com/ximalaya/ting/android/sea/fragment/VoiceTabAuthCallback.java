/*
 * Receives the identity query VoiceTabFragment.onCreate makes when no VoiceAuth is stored locally.
 * Success copies the result, null included, into the fragment's voiceAuth, which later decides
 * whether the create menu shows its second entry. Errors are ignored.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceTabAuthCallback implements IDataCallBack<VoiceAuth> {

    final VoiceTabFragment voiceTabFragment;

    VoiceTabAuthCallback(VoiceTabFragment voiceTabFragment) {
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
