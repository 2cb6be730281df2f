/*
 * Receives stream-publish events for one seat userType and mirrors them to the room view. A start
 * result clears isPublishing and reports the outcome. On success the presenter starts the
 * per-minute status sync, sends the host TTL for a preside type and calls sendFocusRequest(false).
 * Disconnect, reconnect and kick-out go to the view when one exists, and some failed mix-stream
 * codes mark a host's stream as down.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

class EntSeatStreamPublishCallback implements IStreamPublishManager.IPublishCallback {
    final EntSeatPanelPresenter presenter;
    final int userType;

    EntSeatStreamPublishCallback(EntSeatPanelPresenter entSeatPanelPresenter, int i) {
        this.presenter = entSeatPanelPresenter;
        this.userType = i;
    }

    @Override
    public void onAfterInitSdk() {
    }

    @Override
    public void onStartResult(boolean success, int code) {
        this.presenter.logMessage("推流成功？" + success + ", " + code + ", streamUserType= " + this.userType);
        LiveHelper.Logger2.log("st-publish s4: onStartResult success:" + success);
        // Cleared however the start ended, including on failure.
        this.presenter.isPublishing = false;
        if (this.presenter.getRoomView() != null) {
            this.presenter.getRoomView().onPublishStreamStateChanged(success);
        }
        if (success) {
            this.presenter.reqSyncUserStatusPerMinute();
            if (this.presenter.isPresideUserType(this.userType)) {
                this.presenter.sendPresideTtl();
            }
            LiveHelper.sendFocusRequest(false);
        }
    }

    @Override
    public void onMixStreamResult(boolean success, int code) {
        this.presenter.logMessage("混流结果：" + success + ", " + code);
        // The block runs only when userType is a preside type, the view exists and mixing failed.
        if (!(!this.presenter.isPresideUserType(this.userType) || this.presenter.getRoomView() == null || success)) {
            // Code 10 and codes 151 through 157 count as broken. Codes 150 and 158, for example,
            // leave the view unchanged.
            boolean streamBroken = code == 10 || (code > 150 && code <= 157);
            if (streamBroken) {
                this.presenter.getRoomView().onPublishStreamStateChanged(false);
            }
        }
    }

    @Override
    public void onDisconnect() {
        this.presenter.logMessage("onDisconnect");
        if (this.presenter.getRoomView() == null) {
            // Without a view the event is only logged.
            return;
        }
        this.presenter.getRoomView().onPublishStreamStateChanged(false);
    }

    @Override
    public void onReconnect() {
        this.presenter.logMessage("onReconnect");
        if (this.presenter.getRoomView() == null) {
            return;
        }
        this.presenter.getRoomView().onPublishStreamStateChanged(true);
    }

    @Override
    public void onKickOut() {
        this.presenter.logMessage("onKickOut");
        if (this.presenter.getRoomView() == null) {
            return;
        }
        this.presenter.getRoomView().onKickOut();
    }
}
