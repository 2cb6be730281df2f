/*
 * Ties the input dashboard's picture and link buttons to the focus of one EditText. While the
 * EditText has focus, both buttons are dimmed to 30% alpha and disabled, and the keyboard layout
 * takes that EditText as its input source. When focus is lost, both buttons return to full alpha
 * and are enabled again.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

class FocusColorListener implements View.OnFocusChangeListener {

    final EditText text;
    final BaseKeyboardLayout layout;
    final KeyboardInitialUtil util;

    FocusColorListener(KeyboardInitialUtil util, BaseKeyboardLayout layout, EditText text) {
        this.util = util;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both buttons come from util, so createInputDashboard must have run before any focus
        // change, or they are null here.
        if (hasFocus) {
            util.addPicButton.setAlpha(0.3f);
            util.addPicButton.setEnabled(false);
            util.addLinkButton.setAlpha(0.3f);
            util.addLinkButton.setEnabled(false);
            layout.setCurrentInputSource(text);
        } else {
            util.addPicButton.setAlpha(1.0f);
            util.addPicButton.setEnabled(true);
            util.addLinkButton.setAlpha(1.0f);
            util.addLinkButton.setEnabled(true);
        }
    }
}
