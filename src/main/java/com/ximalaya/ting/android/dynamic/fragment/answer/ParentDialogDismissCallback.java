/*
 * Dialog callback that, when run, removes its own dialog from the parent fragment's tracked dialog
 * list; a null list is skipped.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ParentDialogDismissCallback implements DialogBuilder.DialogCallback {
    final AnswerParentFragment fragment;
    final DialogBuilder dialog;

    ParentDialogDismissCallback(AnswerParentFragment fragment, DialogBuilder builder) {
        this.fragment = fragment;
        dialog = builder;
    }

    @Override
    public void onExecute() {
        if (fragment.mDialogs != null)
            fragment.mDialogs.remove(dialog);
    }
}
