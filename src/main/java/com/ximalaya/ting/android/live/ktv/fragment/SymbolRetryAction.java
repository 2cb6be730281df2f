/*
 * Retry step that asks the music symbol view again for its duration while the page can update;
 * reaching the retry limit does nothing further.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.live.ktv.components.IKtvRetryComponent;

/**
 * Asks again for the waiting time of the next music symbol.
 */
class SymbolRetryAction implements IKtvRetryComponent.IRetryRunnable {
    final KtvFragment fragment;

    SymbolRetryAction(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi() && fragment.musicSymbolView != null) {
            fragment.musicSymbolView.getMusicSymbolDutation();
        }
    }

    @Override
    public void reachMaxRetryTime() {
    }
}
