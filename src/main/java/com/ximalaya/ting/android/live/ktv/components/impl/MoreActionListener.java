package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.host.view.other.EmotionSelector;

/**
 * The input's more-actions (picture, topic, photo) are not offered in the KTV room.
 */
class MoreActionListener implements EmotionSelector.IMoreActionListener {
    final KtvInputComponent component;

    MoreActionListener(KtvInputComponent component) {
        this.component = component;
    }

    @Override
    public void chooseImage() {
        component.showUnsupportedToast();
    }

    @Override
    public void topic() {
        component.showUnavailableToast();
    }

    @Override
    public void photo() {
        component.showUnsupportedToast();
    }
}
