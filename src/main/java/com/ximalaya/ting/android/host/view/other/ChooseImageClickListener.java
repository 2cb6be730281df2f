package com.ximalaya.ting.android.host.view.other;

import android.view.View;

/**
 * Click listener for the choose-image action of an EmotionSelector: it asks the more-action
 * listener to choose an image; with none set, the click does nothing.
 */
class ChooseImageClickListener implements View.OnClickListener {
    final EmotionSelector emotionSelector;

    ChooseImageClickListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onClick(View v) {
        if (emotionSelector.iMoreActionListener != null) {
            emotionSelector.iMoreActionListener.chooseImage();
        }
    }
}
