/*
 * Confirms exit from the answer parent page. It drops its dialog from the fragment's tracked list
 * if that list exists, then marks the fragment finished and closes it.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ParentExitDialogCallback implements DialogBuilder.DialogCallback {
    final AnswerParentFragment fragment;
    final DialogBuilder dialog;

    ParentExitDialogCallback(AnswerParentFragment fragment, DialogBuilder builder) {
        this.fragment = fragment;
        dialog = builder;
    }

    @Override
    public void onExecute() {
        if (fragment.mDialogs != null) {
            fragment.mDialogs.remove(dialog);
        }

        fragment.mFinished = true;
        fragment.finishFragment();
    }
}
