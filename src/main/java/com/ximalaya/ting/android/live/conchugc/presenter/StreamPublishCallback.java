/*
 * Turns stream publishing events into presenter and room-view updates for one stream user type. A
 * successful start begins the per-minute status sync, starts the host heartbeat for host types and
 * sends a focus request. Mix failures, disconnects, reconnects and kick-outs update the view.
 * Every view call is guarded by a null check on getRoomView.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

class StreamPublishCallback implements IStreamPublishManager.IPublishCallback {
    final int streamUserType;
    final PgcSeatPanelPresenter presenter;

    StreamPublishCallback(PgcSeatPanelPresenter presenter, int streamUserType) {
        this.presenter = presenter;
        this.streamUserType = streamUserType;
    }

    @Override
    public void onStartResult(boolean success, int msg) {
        presenter.logMessage("推流成功？" + success + ", " + msg + ", streamUserType= " + streamUserType);

        LiveHelper.Logger2.log("st-publish s4: onStartResult success:" + success);

        // Cleared on either outcome, since the start attempt has finished.
        presenter.isPublishing = false;
        if (presenter.getRoomView() != null) {
            // The view gets the raw outcome before the success-only follow-ups below run.
            presenter.getRoomView().onPublishStreamStateChanged(success);
        }
        if (success) {
            // 推流成功之后，
            // 1. 通知服务器连麦者状态
            presenter.reqSyncUserStatusPerMinute();

            // Only host user types get the heartbeat; other seat types only sync status.
            if (presenter.isPresideUserType(streamUserType)) {
                // 2. 开启主持人心跳发送
                presenter.sendPresideTtl();
            }

            // 3. 申请焦点
            LiveHelper.sendFocusRequest(false);
        }
    }

    @Override
    public void onMixStreamResult(boolean success, int msg) {
        presenter.logMessage("混流结果：" + success + ", " + msg);

        if (!presenter.isPresideUserType(streamUserType)) {
            // 非主持人不处理混流结果
            return;
        }


        // Successful mixes are ignored, and so is everything when no view exists.
        if (presenter.getRoomView() != null && !success) {
            // 错误码 10 及 151 ~ 157 视为推流失败
            boolean isStream = msg == 10 || (msg > 150 && msg <= 157);
            if (isStream) {
                presenter.getRoomView().onPublishStreamStateChanged(false);
            }
        }
    }

    @Override
    public void onDisconnect() {
        presenter.logMessage("onDisconnect");

        // Without a view there is nothing to update, so the disconnect is only logged.
        if (presenter.getRoomView() == null) {
            return;
        }
        // 断网，SDK通知层改状态
        presenter.getRoomView().onPublishStreamStateChanged(false);
    }

    @Override
    public void onReconnect() {
        presenter.logMessage("onReconnect");

        if (presenter.getRoomView() == null) {
            return;
        }
        // 断网重连，SDK通知层改状态
        presenter.getRoomView().onPublishStreamStateChanged(true);
    }

    @Override
    public void onKickOut() {
        presenter.logMessage("onKickOut");

        if (presenter.getRoomView() == null) {
            return;
        }
        // 服务器主动踢
        presenter.getRoomView().onKickOut();
    }

    @Override
    public void onAfterInitSdk() {

    }
}
