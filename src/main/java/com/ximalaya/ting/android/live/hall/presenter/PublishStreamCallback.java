package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

/**
 * Stream publish events for one userType, mapped onto room view state.
 */
class PublishStreamCallback implements IStreamPublishManager.IPublishCallback {

    final UgcSeatPanelPresenter presenter;
    final int userType;

    PublishStreamCallback(UgcSeatPanelPresenter presenter, int userType) {
        this.presenter = presenter;
        this.userType = userType;
    }

    @Override
    public void onAfterInitSdk() {

    }

    @Override
    public void onDisconnect() {
        LiveHelper.Logger2.log("onDisconnect");
        if (presenter.getRoomView() == null) {
            return;
        }
        presenter.getRoomView().onPublishStreamStateChanged(false);
    }

    @Override
    public void onReconnect() {
        LiveHelper.Logger2.log("onReconnect");
        if (presenter.getRoomView() == null) {
            return;
        }
        presenter.getRoomView().onPublishStreamStateChanged(true);

    }

    @Override
    public void onKickOut() {
        LiveHelper.Logger2.log("onKickOut");
        if (presenter.getRoomView() == null) {
            return;
        }
        presenter.getRoomView().onKickOut();
    }

    @Override
    public void onMixStreamResult(boolean isResultSuccess, int resultCode) {
        LiveHelper.Logger2.log("混流结果：" + isResultSuccess + ", " + resultCode);

        // Mix-stream results matter only for a host stream; other user types ignore them.
        if (!presenter.isPresideUserType(userType) || presenter.getRoomView() == null) {
            return;
        }
        // Only a failure with code 10 or 151 through 157 marks publishing as stopped. Code 150 is
        // excluded, and other failure codes are only logged.
        if (!isResultSuccess && (resultCode == 10 || (resultCode > 150 && resultCode <= 157))) {
            presenter.getRoomView().onPublishStreamStateChanged(false);
        }
    }

    @Override
    public void onStartResult(boolean success, int resultCode) {
        LiveHelper.Logger2.log("推流成功？" + success + ", " + resultCode + ", streamUserType= " + userType);

        LiveHelper.Logger2.log("st-publish s4: onStartResult success:" + success);

        // Cleared for both outcomes, so a failed start allows another publish.
        presenter.isPublishing = false;

        if (presenter.getRoomView() != null) {
            presenter.getRoomView().onPublishStreamStateChanged(success);
        }

        if (success) {

            // The periodic status sync, and for a host the heartbeat, start only after publishing
            // succeeds.
            presenter.reqSyncUserStatusPerMinute();

            if (presenter.isPresideUserType(userType)) {
                presenter.sendPresideTtl();
            }

            // 发起通话焦点申请
            LiveHelper.sendFocusRequest(false);
        }
    }
}
