/*
 * Dialog button action that only dismisses its DialogBuilder; onExecute never reads the stored
 * fragment reference.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class DismissDialogCallback implements DialogBuilder.DialogCallback {
    final CommunityInfoFragment fragment;
    final DialogBuilder dialog;

    DismissDialogCallback(CommunityInfoFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
    }
}
