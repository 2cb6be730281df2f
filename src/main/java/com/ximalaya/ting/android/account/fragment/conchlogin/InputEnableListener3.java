package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;

class InputEnableListener3 implements PhoneEditLayout.IInputContentEnable {
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    InputEnableListener3(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnable(boolean enable) {
        // The Next button state follows whether the phone input reports valid content.
        this.fragment.updateNextButton(enable);
    }
}
