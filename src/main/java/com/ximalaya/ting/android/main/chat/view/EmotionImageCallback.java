/*
 * Sets a downloaded image as the icon of an emotion-tab radio button once ImageManager finishes
 * displaying it. The bitmap is wrapped in a BitmapDrawable built with the layout context's
 * resources, so the drawable uses their display density.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.keyboard.CenterRadioButton;

class EmotionImageCallback implements ImageManager.DisplayCallback {
    final ChatKeyboardLayout layout;
    final CenterRadioButton button;
    EmotionImageCallback(ChatKeyboardLayout keyboardLayout, CenterRadioButton radioButton) {
        layout = keyboardLayout;
        button = radioButton;
    }
    @Override
    public void onCompleteDisplay(String imageUrl, Bitmap bitmap) {
        button.setMyButtonDrawable(new BitmapDrawable(layout.context.getResources(), bitmap));
    }
}
