/*
 * Data callback for a VoiceAuth request that keeps a reference to its presenter. Both onSuccess
 * and onError return without using the result, the error code or the message.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VoiceAuthCallback implements IDataCallBack<VoiceAuth> {

    final VoiceSlidePresenter presenter;

    VoiceAuthCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable VoiceAuth voiceAuth) {
    }

    @Override
    public void onError(int i, String s) {
    }
}
