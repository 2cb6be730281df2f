/*
 * Implements IDataCallBack for a VoiceAuth request and keeps the VoiceSlidePresenter it was built
 * with.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Both callbacks are empty, so results and errors are ignored.
 */
class SlidePartnerAuthCallback implements IDataCallBack<VoiceAuth> {
    final VoiceSlidePresenter presenter;

    /**
     * The presenter is stored as given, with no null check.
     */
    SlidePartnerAuthCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable VoiceAuth object) {
    }

    @Override public void onError(int code, String message) {
    }
}
