/*
 * Receives the permission result for the video go-live path. On grant it starts the shoot-bundle
 * flow through the fragment; on rejection it shows a failure toast.
 */
package com.ximalaya.ting.android.live.host.dialog;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class GoLivingPermissionListener implements IMainFunctionAction.IPermissionListener{

    final GoLivingDialogFragment fragment;

    GoLivingPermissionListener(GoLivingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // Passes the room id before the live id, matching the parameter order of
        // callStartLiveShoot.
        GoLivingDialogFragment.callStartLiveShoot(fragment, fragment.getActivity(), fragment.liveRoomId, fragment.liveId);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        CustomToast.showFailToast("获取权限失败");
    }
}
