package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Both callbacks are empty, so results and errors are ignored.
 */
class VoiceAuthCallback2 implements IDataCallBack<VoiceAuth> {
    final VoiceSlidePresenter presenter;

    VoiceAuthCallback2(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable VoiceAuth object) {
    }

    @Override public void onError(int code, String message) {
    }
}
