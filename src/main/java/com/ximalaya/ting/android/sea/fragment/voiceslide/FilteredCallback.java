package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SoundCardList;

import java.util.concurrent.atomic.AtomicBoolean;

class FilteredCallback implements IDataCallBack<SoundCardList> {
    final VoiceSlidePresenter presenter;
    final long requestId;
    final AtomicBoolean resultFlag;
    final IDataCallBack callback;

    FilteredCallback(VoiceSlidePresenter presenter, long requestId,
                     AtomicBoolean resultFlag,
                     IDataCallBack callback) {
        this.presenter = presenter;
        this.requestId = requestId;
        this.resultFlag = resultFlag;
        this.callback = callback;
    }

    @Override public void onSuccess(@Nullable SoundCardList object) {
        // The static counter advances before the stale check, so it moves on every successful
        // response, stale or not.
        VoiceSlidePresenter.currentPageId++;
        if (!VoiceSlidePresenter.access$7700(presenter, requestId)) {
            return;
        }
        // If the flag is set, the delay has already elapsed, so the result goes straight through;
        // a null result also goes straight through. Otherwise it is parked in cardList for
        // DelayedCallbackRunnable.
        if (resultFlag.get() || object == null) {
            callback.onSuccess(object);
        } else {
            presenter.cardList = object;
        }
    }

    @Override public void onError(int code, String message) {
        if (!VoiceSlidePresenter.access$7700(presenter, requestId)) {
            return;
        }
        // Errors for the current request are forwarded at once, without waiting for the delay.
        callback.onError(code, message);
    }
}
