package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

import java.util.Map;

/**
 * Publishing starts only once recording permission is held or granted.
 */
class RecordPermissionListener implements IMainFunctionAction.IPermissionListener {
    final EntSeatPanelPresenter presenter;
    final CommonStreamSdkInfo streamInfo;
    final int userType;

    RecordPermissionListener(EntSeatPanelPresenter entSeatPanelPresenter, int i, CommonStreamSdkInfo commonStreamSdkInfo) {
        this.presenter = entSeatPanelPresenter;
        this.userType = i;
        this.streamInfo = commonStreamSdkInfo;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        this.presenter.startPublish(this.userType, this.streamInfo);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        // Cleared here because startPublish will not run to clear it.
        this.presenter.isPublishing = false;
        CustomToast.showFailToast("未获取到录音权限，无法连麦");
        boolean isPresideUserType = this.presenter.isPresideUserType(this.userType);
        this.presenter.logMessage("未获取到录音权限，无法连麦, isPreside? " + isPresideUserType);
        // Releases whichever seat was being taken: preside users through reqUnPreside, everyone
        // else through reqLeave.
        if (isPresideUserType) {
            this.presenter.reqUnPreside();
        } else {
            this.presenter.reqLeave();
        }
    }
}
