/*
 * Receives the outcome of a record-audio permission request made before publishing a stream. When
 * permission is granted, it starts publishing with the stored user type and SDK info. When it is
 * refused, it clears the publishing flag, shows a toast and takes the user off the seat they hold.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.Map;

class RecordPermissionCallback implements IMainFunctionAction.IPermissionListener {
    final int streamUserType;
    final CommonStreamSdkInfo sdkInfo;
    final PgcSeatPanelPresenter presenter;

    RecordPermissionCallback(PgcSeatPanelPresenter presenter, int streamUserType, CommonStreamSdkInfo sdkInfo) {
        this.presenter = presenter;
        this.streamUserType = streamUserType;
        this.sdkInfo = sdkInfo;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // 获取到权限
        presenter.startPublish(streamUserType, sdkInfo);
    }

    @Override
    public void userReject(Map<String, Integer> rejectList) {
        // Cleared because no publish will follow this refusal.
        presenter.isPublishing = false;
        CustomToast.showFailToast("未获取到录音权限，无法连麦");
        boolean isPreside = presenter.isPresideUserType(streamUserType);
        presenter.logMessage("未获取到录音权限，无法连麦" + ", isPreside? " + isPreside);

        // The stream user type given at construction decides the exit: host types release the host
        // seat with reqUnPreside, and all other types leave the mic with reqLeave.
        if (isPreside) {
            // 主持，权限不够导致，下主持
            presenter.reqUnPreside();
        } else {
            // 普通用户，下麦
            presenter.reqLeave();
        }
    }
}
