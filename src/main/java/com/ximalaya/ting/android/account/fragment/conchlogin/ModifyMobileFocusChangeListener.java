/*
 * Forwards every focus change of the view it listens to into the fragment's
 * updatePhoneLayoutBorder, passing whether the view has just gained focus.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

class ModifyMobileFocusChangeListener implements View.OnFocusChangeListener {
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    ModifyMobileFocusChangeListener(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.updatePhoneLayoutBorder(hasFocus);
    }
}
