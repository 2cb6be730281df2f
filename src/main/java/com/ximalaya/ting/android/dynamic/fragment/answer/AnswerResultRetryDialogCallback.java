/*
 * Retry action: calls the fragment's loadData again, so the result can be requested anew from the
 * dialog.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class AnswerResultRetryDialogCallback implements DialogBuilder.DialogCallback {
    final AnswerResultFragment fragment;
    AnswerResultRetryDialogCallback(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onExecute() {
        fragment.loadData();
    }
}
