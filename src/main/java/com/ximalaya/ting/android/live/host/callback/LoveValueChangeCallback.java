/*
 * Passes the raw response string unchanged to
 * CommonChatRoomLoveValueChangeMessage.getFromCommonRequest and returns whatever message that
 * factory builds, with no checks of its own.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;

final class LoveValueChangeCallback implements CommonRequestM.IRequestCallBack<CommonChatRoomLoveValueChangeMessage> {
    @Override
    public CommonChatRoomLoveValueChangeMessage success(String response) {
        return CommonChatRoomLoveValueChangeMessage.getFromCommonRequest(response);
    }
}
