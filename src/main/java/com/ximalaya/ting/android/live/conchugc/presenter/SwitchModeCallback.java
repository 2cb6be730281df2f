/*
 * Handles the reply to a mode-switch request. A success toast appears only when the reply is
 * non-null and reports success; a null or unsuccessful reply is ignored. A send error shows a
 * failure toast built from the server message and a default failure text.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class SwitchModeCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final EntHallRoomPresenter presenter;

    SwitchModeCallback(EntHallRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseCommonChatRsp object) {
        if (object == null || !object.isSuccess()) {
            return;
        }
        CustomToast.showSuccessToast("切换模式成功");
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(LiveTextUtil.orDefault(message, "切换模式失败"));
    }
}
