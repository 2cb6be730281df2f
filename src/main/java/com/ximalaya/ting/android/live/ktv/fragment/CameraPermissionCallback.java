/*
 * Listener for the camera permission request on the create-room page. A grant opens the cover
 * menu, and a refusal shows the host's camera-denied string as a failure toast.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.ktv.R;

import java.util.Map;

/**
 * With the camera allowed the cover menu opens; a refusal is told to the user.
 */
class CameraPermissionCallback implements IMainFunctionAction.IPermissionListener {
    final KtvCreateRoomFragment fragment;

    CameraPermissionCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // The grant can arrive after the page is gone. In that case the menu is skipped, while a
        // refusal is still toasted.
        if (fragment.canUpdateUi()) {
            fragment.showCoverMenu();
        }
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        CustomToast.showFailToast(R.string.host_deny_perm_camera);
    }
}
