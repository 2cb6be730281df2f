/*
 * Dialog callback bound to a DynamicContentFragment; its onExecute is empty, so running it changes
 * no state.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelDialogCallback implements DialogBuilder.DialogCallback {

    final DynamicContentFragment fragment;

    CancelDialogCallback(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {

    }
}
