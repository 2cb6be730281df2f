/*
 * Passes user-join messages to the room view. A message is dropped if it is null or has no
 * mUserInfo, or if the view is null or canUpdateUi() is false.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class EnterRoomMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnEnterRoomMessageReceivedListener {

    private IBaseRoom.IView view;

    public EnterRoomMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onEnterRoomMessageReceived(CommonChatUserJoinMessage commonChatUserJoinMessage) {
        if (commonChatUserJoinMessage == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // This check comes after the view guard. Since both paths only return, the order does not
        // change the result.
        if (commonChatUserJoinMessage.mUserInfo == null) {
            return;
        }
        this.view.onReceiveEnterRoomMessage(commonChatUserJoinMessage);
    }
}
