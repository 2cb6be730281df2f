/*
 * Key listener that closes a TabMenuPopup when Menu or Back is pressed.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
    PopupKeyListener(TabMenuPopup tabMenuPopup) {
        this.tabMenuPopup = tabMenuPopup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returns true and consumes the key only when the window exists, the key is Menu or Back
        // and the popup is showing. Any other key or state returns false, so normal handling
        // continues.
        if ((tabMenuPopup.popupWindow != null) && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && tabMenuPopup.isShowing()) {
            tabMenuPopup.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }

    final TabMenuPopup tabMenuPopup;
}
