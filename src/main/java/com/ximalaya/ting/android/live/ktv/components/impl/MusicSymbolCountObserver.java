package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.lifecycle.Observer;

/**
 * Shows each new music symbol count on the bottom bar.
 */
class MusicSymbolCountObserver implements Observer<Integer> {
    final KtvBottomComponent component;

    MusicSymbolCountObserver(KtvBottomComponent component) {
        this.component = component;
    }

    @Override
    public void onChanged(Integer count) {
        component.updateMusicSymbolCount(count);
    }
}
