/*
 * Dialog action that asks the fragment's parent to end the answer session; parent must be non-null
 * when it executes.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/*package*/ class FinishAnswerExitCallback implements DialogBuilder.DialogCallback {

    final AnswerStartFragment fragment;

    /*package*/ FinishAnswerExitCallback(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.parent.finishAnswerOnSomeThing();
    }
}
