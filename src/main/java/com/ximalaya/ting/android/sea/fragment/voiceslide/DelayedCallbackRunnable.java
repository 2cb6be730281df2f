/*
 * Runs when a delay ends and hands over a card list for a matching request. If FilteredCallback
 * has already parked a list in presenter.cardList, it is delivered now. Otherwise resultFlag is
 * set, so FilteredCallback passes the later result straight to the callback.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.concurrent.atomic.AtomicBoolean;

class DelayedCallbackRunnable implements Runnable {
    final VoiceSlidePresenter presenter;
    final long requestId;
    final IDataCallBack callback;
    final AtomicBoolean resultFlag;

    DelayedCallbackRunnable(VoiceSlidePresenter presenter, long requestId, IDataCallBack callback, AtomicBoolean resultFlag) {
        this.presenter = presenter;
        this.requestId = requestId;
        this.callback = callback;
        this.resultFlag = resultFlag;
    }

    @Override
    public void run() {
        // Stops here when VoiceSlidePresenter.access$7700 rejects requestId, the same test
        // FilteredCallback applies.
        if (!VoiceSlidePresenter.access$7700(presenter, requestId)) {
            return;
        }
        if (presenter.cardList != null) {
            callback.onSuccess(presenter.cardList);
        } else {
            resultFlag.set(true);
        }
    }
}
