/*
 * Adapts a Runnable to a dialog callback, so that executing the dialog runs the wrapped task;
 * onExecute does not use the stored fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/*package*/ class RunnableDialogCallback implements DialogBuilder.DialogCallback {

    final AnswerStartFragment fragment;
    final Runnable runnable;

    /*package*/ RunnableDialogCallback(AnswerStartFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onExecute() {
        runnable.run();
    }
}
