package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LivePermissionUtil;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.Map;

/**
 * Recording permission gate before publishing. It keeps userType and SDK info so publishing can
 * start once permission is granted.
 */
class PermissionCallback implements LivePermissionUtil.IPermissionListener {

    final UgcSeatPanelPresenter presenter;

    final int userType;
    final CommonStreamSdkInfo sdkInfo;

    PermissionCallback(UgcSeatPanelPresenter presenter, int userType, CommonStreamSdkInfo sdkInfo) {
        this.presenter = presenter;
        this.userType = userType;
        this.sdkInfo = sdkInfo;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        presenter.startPublish(userType, sdkInfo);
    }

    @Override
    public void userReject(Map<String, Integer> mapsPermission) {

        // Cleared because no publish starts on this path.
        presenter.isPublishing = false;
        CustomToast.showFailToast("未获取到录音权限，无法连麦");
        boolean isPreside = presenter.isPresideUserType(userType);
        LiveHelper.Logger2.log("未获取到录音权限，无法连麦, isPreside? " + isPreside);

        // Without recording permission the user cannot stay on a seat. A host leaves the host
        // seat; anyone else leaves the mic.
        if (isPreside) {
            // 处理权限没开的情况
            presenter.reqUnPreside();
        } else {
            presenter.reqLeave();
        }
    }

}
