/*
 * Restyles the fragment's phone icon whenever the input layout reports its content enabled or
 * disabled, building the background from the shared colour helper with that flag.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;

class SmsInputEnableListener implements PhoneEditLayout.IInputContentEnable {
    final SmsInputFragment fragment;

    SmsInputEnableListener(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnable(boolean enable) {
        this.fragment.phoneIcon.setBackground(AppColors.createGradientDrawable(enable));
    }
}
