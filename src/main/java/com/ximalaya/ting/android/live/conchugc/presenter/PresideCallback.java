/*
 * Handles the preside request result. On success it clears isRequestingPreside, records the SDK
 * info, reports stream type 2, publishes as user type 2, refreshes the online and waiting user
 * lists and resets streamType to 0. Here streamType serves as a failure counter: errors 3, 1012
 * and 1101 show a toast and reset it, and any other code may repost pendingPresideRunnable after
 * 2000 ms.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class PresideCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> {
    final PgcSeatPanelPresenter presenter;

    PresideCallback(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable CommonEntPresideRsp rsp) {
        presenter.isRequestingPreside = false;
        if (rsp == null) {
            return;
        }
        CustomToast.showDebugFailToast("主持人上麦成功");
        presenter.logMessage("上主持位成功");
        presenter.onReceiveStreamSdkInfo(rsp.mSdkInfo);
        presenter.notifyStreamTypeChanged(2);
        LiveHelper.Logger2.log("st-publish s1: reqPreside success");
        presenter.publishStreamWithPermission(2, rsp.mSdkInfo);
        // 更新在线用户列表
        presenter.reqOnlineUserList();
        // 刷新等待用户列表
        if (presenter.getRoomView() != null) {
            presenter.getRoomView().reqWaitUserListIfPreside();
        }

        // Resetting the counter means a later failure starts its retry count from zero.
        presenter.streamType = 0;
        presenter.onEmptyHook();
    }

    @Override
    public void onError(int i, String s) {
        presenter.isRequestingPreside = false;
        presenter.logMessage("上主持位失败 " + i + ", " + s);
        switch (i) {
            case 3:
                CustomToast.showFailToast("您已在麦上");
                presenter.streamType = 0;
                break;
            case 1012:
                CustomToast.showFailToast("您不是主持人无法上此麦");
                presenter.streamType = 0;
                break;
            case 1101:
                CustomToast.showFailToast("主持人上麦失败，当前已有主持");
                presenter.streamType = 0;
                break;
            default:
                CustomToast.showFailToast("主持人上麦失败(" + i + "): " + s);
                // The counter is checked before it is incremented, so from 0 there are six
                // retries: failures at counts 0 through 5 each post one, and the seventh failure,
                // at count 6, posts none.
                if (presenter.streamType <= 5) {
                    ThreadUtil.postMainDelayed(presenter.pendingPresideRunnable, 2000);
                }
                presenter.streamType ++;
                break;
        }
    }
}
