/*
 * Handles the bottom menu on a dynamic content. Only item 0 acts: it opens the delete confirmation
 * after passing a network check and a login check.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;

class ContentMenuClickListener implements BottomStyleDialog.OnItemClickListener {

    final DynamicContentFragment fragment;

    ContentMenuClickListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            // A true result from the network check ends the click before any login is asked for.
            if (NetworkCheckUtil.checkNetworkAndToast()) {
                return;
            }
            if (!UserStateManager.ensureLogin()) {
                return;
            }
            fragment.showDeleteConfirm();
        }
    }
}
