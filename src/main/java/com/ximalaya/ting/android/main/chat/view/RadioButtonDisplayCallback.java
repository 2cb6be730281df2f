/*
 * Shows a loaded image on an emotion tab radio button once the image manager finishes loading it.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.view.keyboard.CenterRadioButton;

class RadioButtonDisplayCallback implements ImageManager.DisplayCallback {
    final CenterRadioButton button;

    final NewChatKeyboardLayout layout;

    RadioButtonDisplayCallback(NewChatKeyboardLayout layout, CenterRadioButton button) {
        this.layout = layout;
        this.button = button;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedImage) {
        // The drawable is built with the layout's Resources so its density matches the screen, not
        // the bitmap's default density.
        BitmapDrawable drawable = new BitmapDrawable(layout.context.getResources(), loadedImage);
        // setMyButtonDrawable replaces the button's drawable each time a load completes.
        button.setMyButtonDrawable(drawable);
    }
}
