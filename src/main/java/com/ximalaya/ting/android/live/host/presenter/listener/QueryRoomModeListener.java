/*
 * Passes room-mode query responses to the room view when the view is non-null and canUpdateUi() is
 * true. The response is not checked, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class QueryRoomModeListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener {

    /**
     * Set once in the constructor. A null view makes the callback a no-op.
     */
    private IBaseRoom.IView view;

    public QueryRoomModeListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void OnQueryRoomModeRspReceived(CommonChatQueryRoomModeRsp commonChatQueryRoomModeRsp) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceivedQueryRoomModeRsp(commonChatQueryRoomModeRsp);
    }
}
