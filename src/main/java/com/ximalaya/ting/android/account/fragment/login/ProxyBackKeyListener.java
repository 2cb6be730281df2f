/*
 * Intercepts the back key on the proxy fragment's dialog while an SMS login fragment is present,
 * and routes it through exit confirmation.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProxyBackKeyListener implements DialogInterface.OnKeyListener {
    final SmsLoginProxyFragment fragment;

    ProxyBackKeyListener(SmsLoginProxyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the release of back
        // counts; the result of showExitConfirm decides whether the dialog consumes the key.
        if(keyCode == 4 && event.getAction() == 1 && this.fragment.smsLoginFragment != null) {
            handled = this.fragment.showExitConfirm(new PopBackStackCallback(this));
        }

        return handled;
    }
}
