/*
 * Passes the phone input's enable signal straight to the fragment's updateNextButton, so the next
 * button follows whether the input layout reports usable content.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;

class ModifyMobileInputEnableListener implements PhoneEditLayout.IInputContentEnable {
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    ModifyMobileInputEnableListener(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnable(boolean enable) {
        this.fragment.updateNextButton(enable);
    }
}
