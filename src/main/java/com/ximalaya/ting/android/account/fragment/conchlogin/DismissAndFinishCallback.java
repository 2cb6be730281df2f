/*
 * Dialog button action that dismisses the dialog it was built with and then finishes the fragment,
 * in that order.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.main.common.view.dialog.ConchDialogBuilder;

class DismissAndFinishCallback implements ConchDialogBuilder.DialogCallback {
    final SmsCheckFragmentForBindPhoneAfterLogWithThird fragment;
    final ConchDialogBuilder dialog;

    DismissAndFinishCallback(SmsCheckFragmentForBindPhoneAfterLogWithThird fragment, ConchDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        this.dialog.dismiss();
        this.fragment.finishFragment();
    }
}
