package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.host.view.other.EmotionSelector;

/**
 * When the keyboard goes and no emotion or more-action panel took its place, the input closes.
 */
class KtvKeyboardListener implements EmotionSelector.IKeyboardListener {
    final KtvInputComponent component;

    KtvKeyboardListener(KtvInputComponent component) {
        this.component = component;
    }

    @Override
    public void toggle(boolean isShowKeyboard) {
        if (isShowKeyboard) {
            if (component.inputListener != null) {
                component.inputListener.onInputShow();
            }
        } else if (!component.isEmotionPanelShown() && !component.isMoreActionPanelShown()) {
            component.hideInputPanel();
        }
    }
}
