/*
 * Handles the result of a fast-connect request for a PgcSeatPanelPresenter. Both outcomes clear
 * the presenter's isFastConnecting flag. A non-null response first hands its SDK info to the
 * presenter and then publishes the stream for the user type given at construction. An error shows
 * a toast with the server message, or a default one.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class FastConnectCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntFastConnectRsp> {
    final int userType;
    final PgcSeatPanelPresenter presenter;

    FastConnectCallback(PgcSeatPanelPresenter presenter, int userType) {
        this.presenter = presenter;
        this.userType = userType;
    }

    @Override
    public void onSuccess(CommonEntFastConnectRsp rsp) {
        // The flag is cleared before the null check, so it is reset even when the response is
        // null.
        presenter.isFastConnecting = false;
        if (rsp == null) {
            return;
        }
        presenter.onReceiveStreamSdkInfo(rsp.mSdkInfo);

        presenter.publishStreamWithPermission(userType, rsp.mSdkInfo);
    }

    @Override
    public void onError(int i, String s) {
        presenter.isFastConnecting = false;
        CustomToast.showFailToast(LiveTextUtil.orDefault(s, "快速上麦失败"));
    }
}
