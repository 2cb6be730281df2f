/*
 * Permission result listener for the create-room fragment. When permission is granted, it opens
 * the picture menu if the fragment can still update its UI. When the user rejects it, it shows the
 * read-sdcard deny toast.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.conchugc.R;

import java.util.Map;

class PermissionListener2 implements IMainFunctionAction.IPermissionListener {

    final EntHallCreateRoomFragment fragment;

    PermissionListener2(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        if (fragment.canUpdateUi()) {
            fragment.showPictureMenu();
        }
    }

    @Override
    public void userReject(Map<String, Integer> permIdMap) {
        // The toast ignores permIdMap and does not check canUpdateUi.
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
    }
}
