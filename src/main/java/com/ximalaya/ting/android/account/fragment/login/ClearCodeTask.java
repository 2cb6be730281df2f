/*
 * Clears the fragment's code input when run, and does nothing if the input view has not been found
 * yet.
 */
package com.ximalaya.ting.android.account.fragment.login;

class ClearCodeTask implements Runnable {
    final SmsVerificationCodeFragment fragment;

    ClearCodeTask(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.codeInputView != null) {
            fragment.codeInputView.clearPassword();
        }
    }
}
