/*
 * Stores a card-list result in presenter.pendingCardList instead of handing it to the view. Both
 * paths clear requesting, and failures are otherwise dropped silently.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SoundCardList;

class SoundCardListCallback implements IDataCallBack<SoundCardList> {
    final VoiceSlidePresenter presenter;

    SoundCardListCallback(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(@Nullable SoundCardList object) {
        presenter.requesting = false;
        // A null result is reported to the view with code 0 and is still stored, leaving
        // pendingCardList null.
        if (object == null) {
            presenter.view.onCardListLoadError(0, "获取内容为空");
        }
        presenter.pendingCardList = object;
    }

    @Override public void onError(int code, String message) {
        presenter.requesting = false;
    }
}
