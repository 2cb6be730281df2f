/*
 * Clears the fragment's shareDialog field when the dialog is dismissed, so the fragment no longer
 * holds a reference to a closed dialog.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.content.DialogInterface;

class AnswerResultDismissListener implements DialogInterface.OnDismissListener {
    final AnswerResultFragment fragment;
    AnswerResultDismissListener(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
       fragment.shareDialog = null;
    }
}
