/*
 * Turns the reply to a swipe request into the Boolean callback that swipeSound was given.
 */
package com.ximalaya.ting.android.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

class VoiceSlideCallback implements IDataCallBack<VoiceSlideResult> {
    final MainFunctionImpl owner;
    final IDataCallBack callback;

    VoiceSlideCallback(MainFunctionImpl owner, IDataCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable VoiceSlideResult object) {
        // Every success reports true, whatever the result holds and even when it is null; errors
        // pass their code and message through unchanged.
        callback.onSuccess(true);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
