package com.ximalaya.ting.android.live.ktv.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * When the user may collect a music symbol, the view starts its countdown. Either way the presenter
 * may ask again.
 */
class MusicSymbolCallback implements IDataCallBack<MusicSymbolModel> {
    final KtvRoomPresenter presenter;

    MusicSymbolCallback(KtvRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable MusicSymbolModel symbol) {
        presenter.musicSymbolRequested = false;
        if (symbol != null && presenter.view != null) {
            presenter.view.showSymbolCountdown(symbol);
        }
    }

    @Override
    public void onError(int code, String message) {
        presenter.musicSymbolRequested = false;
    }
}
