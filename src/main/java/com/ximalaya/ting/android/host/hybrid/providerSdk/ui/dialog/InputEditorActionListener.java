/*
 * Submits the input dialog from the keyboard. An IME send or done action, or an enter key press,
 * passes the current text to the dialog's listener and then dismisses the dialog.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {

    final InputDialog dialog;

    InputEditorActionListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions. Only the ACTION_DOWN of enter counts, so one key
        // press with down and up events submits once.
        boolean enterAction = event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || enterAction) {
            if (dialog.listener != null) {
                dialog.listener.onClick(dialog.inputView.getText().toString());
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Returning true consumes the action. Other actions return false and keep the default
            // handling.
            return true;
        }
        return false;
    }
}
