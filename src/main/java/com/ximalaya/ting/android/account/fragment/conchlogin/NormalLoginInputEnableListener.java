/*
 * Relays the phone field's input-enable signal to NormalLoginFragment.updateGetCodeBackground,
 * switching the get-code button between its solid violet and faded looks.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;

class NormalLoginInputEnableListener implements PhoneEditLayout.IInputContentEnable {
    final NormalLoginFragment fragment;
    NormalLoginInputEnableListener(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEnable(boolean enable) {
        fragment.updateGetCodeBackground(enable);
    }
}
