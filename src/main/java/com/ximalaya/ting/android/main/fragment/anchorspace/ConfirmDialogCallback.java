/*
 * Dialog callback for the confirm action that reaches the edit fragment through the save-click
 * listener's outer() and calls its save().
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ConfirmDialogCallback implements DialogBuilder.DialogCallback {

    final EditPersonalInfoFragment.TitleSaveClickListener holder;

    ConfirmDialogCallback(EditPersonalInfoFragment.TitleSaveClickListener saveClickListener) {
        this.holder = saveClickListener;
    }

    @Override
    public void onExecute() {
        holder.outer().save();
    }
}
