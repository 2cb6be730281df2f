/*
 * Receives the result of the permission check that the first photo menu entry starts: on grant it
 * opens the camera picker, but only while the fragment can still update its UI, and on refusal it
 * shows the read-storage denial toast, ignoring the map of denied permissions.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.main.R;

import java.util.Map;

class ReadStoragePermissionListener implements IMainFunctionAction.IPermissionListener {

    final PhotoMenuItemClickListener outer;

    ReadStoragePermissionListener(PhotoMenuItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        if (outer.fragment.canUpdateUi()) {
            outer.fragment.pickAvatarFromCamera();
        }
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
    }
}
