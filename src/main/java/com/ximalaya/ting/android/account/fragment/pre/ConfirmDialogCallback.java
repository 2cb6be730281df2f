/*
 * OK-button action of the gender confirmation dialog in PreH5VoiceRecordFragment; pressing OK
 * dismisses the DialogBuilder given at construction, the dialog this callback belongs to.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ConfirmDialogCallback implements DialogBuilder.DialogCallback {
    final PreH5VoiceRecordFragment fragment;
    final DialogBuilder dialog;

    ConfirmDialogCallback(PreH5VoiceRecordFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
    }
}
