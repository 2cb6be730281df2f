/*
 * Once the fragment is ready, shows the soft keyboard for GetAndVerifySmsCodeFragment's phone
 * input and stores the InputMethodManager it used on that fragment.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ShowKeyboardCallback implements IHandleOk {
    final GetAndVerifySmsCodeFragment fragment;

    @Override
    public void onReady() {
        // Skipped when the phone input is null; otherwise the manager comes from the input's own
        // context.
        if (this.fragment.phoneInput != null) {
            this.fragment.inputMethodManager = (InputMethodManager) this.fragment.phoneInput.getContext().getSystemService("input_method");
            this.fragment.inputMethodManager.showSoftInput(this.fragment.phoneInput, 0);
        }
    }

    ShowKeyboardCallback(GetAndVerifySmsCodeFragment getAndVerifySmsCodeFragment) {
        this.fragment = getAndVerifySmsCodeFragment;
    }
}
