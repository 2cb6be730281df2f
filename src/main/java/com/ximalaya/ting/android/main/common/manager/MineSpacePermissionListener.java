/*
 * Storage-permission outcome for the gallery entry of the chooser's menu. When permission is
 * already held or is granted, it calls the chooser's cropFromGallery; on refusal it shows a
 * failure toast from a string resource.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.main.common.R;

import java.util.Map;

class MineSpacePermissionListener implements IMainFunctionAction.IPermissionListener {

    final MineSpaceItemClickListener manager;

    MineSpacePermissionListener(MineSpaceItemClickListener manager) {
        this.manager = manager;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // The chooser is reached through the click listener's field, since only the listener is
        // held here.
        manager.chooser.cropFromGallery();
    }

    @Override
    public void userReject(Map<String, Integer> permissionStatusMap) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
    }
}
