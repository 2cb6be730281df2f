/*
 * Dialog callback whose onExecute is empty: attaching it gives a dialog action with no effect on
 * the fragment it stores.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class AnswerResultEmptyDialogCallback implements DialogBuilder.DialogCallback {
    final AnswerResultFragment fragment;
    AnswerResultEmptyDialogCallback(AnswerResultFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onExecute() {

    }
}
