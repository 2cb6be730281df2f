/*
 * Dialog callback bound to a NewDynamicContentFragment whose onExecute takes no action.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NewDynamicDialogCallback implements DialogBuilder.DialogCallback {

    NewDynamicDialogCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    final NewDynamicContentFragment fragment;

    @Override
    public void onExecute() {

    }
}
