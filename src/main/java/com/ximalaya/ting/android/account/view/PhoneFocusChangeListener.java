/*
 * Focus listener for the phone input. It first forwards the change to the layout's own
 * focusChangeListener when one is set.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    final PhoneEditLayout layout;

    PhoneFocusChangeListener(PhoneEditLayout layout2) {
        this.layout = layout2;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        View.OnFocusChangeListener onFocusChangeListener = this.layout.focusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
        // The cursor is shown only while the field has focus, and it is hidden as soon as focus
        // leaves.
        this.layout.phoneInputView.setCursorVisible(hasFocus);
    }
}
