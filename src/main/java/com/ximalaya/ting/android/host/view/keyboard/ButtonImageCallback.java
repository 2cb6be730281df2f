package com.ximalaya.ting.android.host.view.keyboard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;

/**
 * DisplayCallback cho button icon image loading trong EmotionPanel.
 * Khi image hoàn tất, set drawable cho CenterRadioButton.
 */
class ButtonImageCallback implements ImageManager.DisplayCallback {
    final EmotionPanel emotionPanel;
    final CenterRadioButton button;

    ButtonImageCallback(EmotionPanel panel, CenterRadioButton button) {
        this.emotionPanel = panel;
        this.button = button;
    }

    /**
     * The bitmap is wrapped with the panel context's resources, so the drawable takes that
     * display's density.
     */
    @Override
    public void onCompleteDisplay(String imagePath, Bitmap bitmap) {
        button.setMyButtonDrawable(
                new BitmapDrawable(emotionPanel.context.getResources(), bitmap));
    }
}
