/*
 * Dialog action that ends the answer session by calling the fragment's parent, which is used
 * directly, so parent must be set when this runs.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/*package*/ class FinishAnswerDialogCallback implements DialogBuilder.DialogCallback {

    final AnswerStartFragment fragment;

    /*package*/ FinishAnswerDialogCallback(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.parent.finishAnswerOnSomeThing();
    }
}
