/*
 * Editor-action listener on the nickname field. It consumes the action only for an Enter key
 * event; IME actions that arrive with a null event return false.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeySubmitListener implements TextView.OnEditorActionListener {
    final PreH5VoiceRecordFragment fragment;

    EnterKeySubmitListener(PreH5VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

    }
}
