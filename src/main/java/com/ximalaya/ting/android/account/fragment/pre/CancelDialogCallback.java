/*
 * Cancel-button action of the gender confirmation dialog in PreH5VoiceRecordFragment; it dismisses
 * the DialogBuilder given at construction, the same dialog it is attached to.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelDialogCallback implements DialogBuilder.DialogCallback {
    final PreH5VoiceRecordFragment fragment;
    final DialogBuilder dialog;

    CancelDialogCallback(PreH5VoiceRecordFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
    }
}
