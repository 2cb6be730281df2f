/*
 * Dialog button action that dismisses its DialogBuilder first and then calls joinCircle on the
 * fragment, so the dialog is closed before joinCircle runs.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class DismissAndRefreshCallback implements DialogBuilder.DialogCallback {
    final CommunityInfoFragment fragment;
    final DialogBuilder dialog;

    DismissAndRefreshCallback(CommunityInfoFragment fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
        fragment.joinCircle();
    }
}
