/*
 * Reacts to soft keyboard changes for the emotion selector by remembering the keyboard height and
 * calling the selector's show and hide handlers.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.host.util.view.EmotionUtil;

/*
软键盘监听器
 */
class SelectorKeyboardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    final EmotionSelector emotionSelector;

    SelectorKeyboardListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void keyBoardHide(int height) {
        // While requestEmotion is true, the hide handler is skipped.
        if (!emotionSelector.requestEmotion) {
            emotionSelector.doAfterSoftInputHide();
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // The height is stored only when it is positive and differs from the saved default, so
        // zero reports never overwrite it and repeated shows do not rewrite the same value.
        if (height > 0 && EmotionUtil.getDefaultEmotionHeight(emotionSelector.getContext()) != height) {
            EmotionUtil.saveDefaultEmotionHeight(emotionSelector.getContext(), height);
        }
        emotionSelector.doAfterSoftInputShow();
    }
}
