/*
 * Relays focus changes on the phone field to NormalLoginFragment.updatePhoneBackground, so the
 * field shows the violet-bordered shape while focused and the grey one otherwise.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final NormalLoginFragment fragment;
    FocusChangeListener(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.updatePhoneBackground(hasFocus);
    }
}
