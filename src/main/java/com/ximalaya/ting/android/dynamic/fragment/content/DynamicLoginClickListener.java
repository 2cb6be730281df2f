/*
 * Handles the first entry of a bottom dialog on the content page by opening the delete
 * confirmation, but only after the network check and the login check.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;

class DynamicLoginClickListener implements BottomStyleDialog.OnItemClickListener {
    final NewDynamicContentFragment fragment;

    DynamicLoginClickListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Positions other than 0 are ignored.
        if (position == 0) {
            // A true result ends the tap before the login check is reached.
            if (NetworkCheckUtil.checkNetworkAndToast()) {
                return;
            }
            if (UserStateManager.ensureLogin()) {
                fragment.showDeleteDialog();
            }
        }
    }
}
