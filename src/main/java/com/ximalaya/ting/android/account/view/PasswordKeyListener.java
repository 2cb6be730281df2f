/*
 * Routes hardware delete key presses on the password view to its delete listener, so they share
 * the clearing path.
 */
package com.ximalaya.ting.android.account.view;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {
    final MainNewPassWordView passwordView;

    PasswordKeyListener(MainNewPassWordView passWordView) {
        this.passwordView = passWordView;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down (action 0) of keycode 67 is consumed. Anything else returns false, so
        // normal key handling goes on.
        if (event.getAction() != 0 || event.getKeyCode() != 67) {
            return false;
        }
        this.passwordView.deleteListener.onDeleteClick();
        return true;
    }
}
