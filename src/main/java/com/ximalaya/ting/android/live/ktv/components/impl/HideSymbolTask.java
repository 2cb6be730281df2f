package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * A symbol not collected within its time is no longer collectable; the next countdown is asked for.
 */
class HideSymbolTask implements Runnable {
    final KtvMusicSymbolComponent component;

    HideSymbolTask(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.receivable = false;
        UIStateUtil.hideViews(component.receiveImage);
        component.getMusicSymbolDutation();
    }
}
