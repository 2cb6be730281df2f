/*
 * Callback for the next music symbol request. A non-null model goes to the symbol component's
 * showSymbolCountdown; a null result leaves the widget as it was.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The waiting time of the room's next music symbol starts the widget's countdown.
 */
class SymbolDurationCallback implements IDataCallBack<MusicSymbolModel> {
    final KtvMusicSymbolComponent component;

    SymbolDurationCallback(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(@Nullable MusicSymbolModel symbol) {
        if (symbol != null) {
            component.showSymbolCountdown(symbol);
        }
    }

    /**
     * Errors are swallowed: there is no toast, no retry, and this code starts no countdown.
     */
    @Override
    public void onError(int code, String message) {
    }
}
