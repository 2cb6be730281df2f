/*
 * Runnable that clears the emotion selector module's selector and its keyboard and send-button
 * listeners by setting all three references to null.
 */
package com.ximalaya.ting.android.reactnative.ksong.emotion;

class EmotionSelectorClearTask implements Runnable{

    final EmotionSelectorModule selectorModule;

    EmotionSelectorClearTask(EmotionSelectorModule selectorModule) {
        this.selectorModule = selectorModule;
    }

    @Override
    public void run() {
        selectorModule.mKeyboardListener = null;
        selectorModule.mSendBtnListener = null;
        selectorModule.mSelector = null;
    }
}
