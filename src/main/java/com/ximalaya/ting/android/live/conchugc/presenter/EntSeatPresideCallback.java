/*
 * Handles the reply to a host (preside) seat request and drives its retries. A non-null reply
 * makes the presenter store the stream info, switch the stream type to 2, publish as user type 2,
 * refresh the online and waiting user lists and reset pendingCount. An error shows a toast and may
 * repost pendingPresideTask two seconds later, counting each failure in pendingCount.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class EntSeatPresideCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntPresideRsp> {
    final EntSeatPanelPresenter presenter;

    EntSeatPresideCallback(EntSeatPanelPresenter entSeatPanelPresenter) {
        this.presenter = entSeatPanelPresenter;
    }

    @Override
    public void onSuccess(@Nullable CommonEntPresideRsp commonEntPresideRsp) {
        this.presenter.isReqPreside = false;
        if (commonEntPresideRsp == null) {
            // A null reply clears the flag but leaves pendingCount and the retry state untouched.
            return;
        }
        CustomToast.showDebugFailToast("主持人上麦成功");
        this.presenter.logMessage("上主持位成功");
        this.presenter.onReceiveStreamSdkInfo(commonEntPresideRsp.mSdkInfo);
        this.presenter.notifyStreamTypeChanged(2);
        LiveHelper.Logger2.log("st-publish s1: reqPreside success");
        this.presenter.publishOrRecover(2, commonEntPresideRsp.mSdkInfo);
        this.presenter.reqOnlineUserList();
        if (this.presenter.getRoomView() != null) {
            this.presenter.getRoomView().reqWaitUserListIfPreside();
        }
        // Resetting here gives later failures a full retry budget again.
        this.presenter.pendingCount = 0;
        this.presenter.emptyHook();
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.isReqPreside = false;
        CustomToast.showFailToast("主持人上麦失败:(" + code + ")" + message);
        this.presenter.logMessage("上主持位失败 " + code + ", " + message);
        // The check runs before the increment, so counts 0 through 5 each repost, which allows six
        // retries at most. From a count of 6 on, failures are only counted.
        if (this.presenter.pendingCount <= 5) {
            ThreadUtil.postMainDelayed(this.presenter.pendingPresideTask, 2000);
        }
        this.presenter.pendingCount++;
    }
}
