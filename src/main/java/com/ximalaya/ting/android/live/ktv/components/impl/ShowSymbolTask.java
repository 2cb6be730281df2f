package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * Shows the symbol widget once its views are laid out; the receive mark stays hidden until a
 * symbol can be collected.
 */
class ShowSymbolTask implements Runnable {
    final KtvMusicSymbolComponent component;

    ShowSymbolTask(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        UIStateUtil.showViews(component.symbolRoot, component.symbolImage, component.symbolBgImage, component.countdownText);
        UIStateUtil.hideViews(component.receiveImage);
    }
}
