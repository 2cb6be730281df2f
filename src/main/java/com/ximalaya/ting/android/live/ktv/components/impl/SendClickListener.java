/*
 * Send-button listener that converts the entered CharSequence to a String and passes it to the
 * input component's inputListener.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

import com.ximalaya.ting.android.host.view.other.EmotionSelector;

/**
 * The send button hands the typed text to the input listener.
 */
class SendClickListener implements EmotionSelector.OnSendButtonClickListener {
    final KtvInputComponent component;

    SendClickListener(KtvInputComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v, CharSequence content) {
        // A missing listener or null content drops the send silently. Empty text still reaches the
        // listener.
        if (component.inputListener != null && content != null) {
            component.inputListener.onSendMsg(content.toString());
        }
    }
}
