/*
 * Receives the outcome of the storage permission request for the cover picker: a grant opens the
 * cover menu through the fragment, and a refusal only shows a toast.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.hall.R;

import java.util.Map;

/**
 * With storage granted the cover menu opens; a refusal shows the sdcard message.
 */
class CoverPermissionListener implements IMainFunctionAction.IPermissionListener {

    final EntHallCreateRoomFragment fragment;

    CoverPermissionListener(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // The grant can arrive after the page can no longer draw, so the menu is shown only while
        // canUpdateUi() is true.
        if (fragment.canUpdateUi()) {
            fragment.showCoverMenu();
        }
    }

    @Override
    public void userReject(Map<String, Integer> permIdMap) {
        // The read message is shown whichever permissions are listed in permIdMap.
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
    }
}
