/*
 * Dialog callback whose onExecute only cancels the dialog builder it was given; the save-click
 * listener it also receives is kept in a field that this class never reads.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelDialogCallback implements DialogBuilder.DialogCallback {

    final EditPersonalInfoFragment.TitleSaveClickListener holder;
    final DialogBuilder dialogBuilder;

    CancelDialogCallback(EditPersonalInfoFragment.TitleSaveClickListener saveClickListener, DialogBuilder dialogBuilder) {
        this.holder = saveClickListener;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onExecute() {
        dialogBuilder.cancle();
    }
}
