/*
 * When the popup closes, turns off highlighting on the layout's previewImage if one is set.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.widget.PopupWindow;

class KeyboardDismissListener implements PopupWindow.OnDismissListener {
    final ChatKeyboardLayout layout;

    KeyboardDismissListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    @Override
    public void onDismiss() {
        if (layout.previewImage != null) {
            layout.previewImage.setHighlighted(false);
        }
    }
}
