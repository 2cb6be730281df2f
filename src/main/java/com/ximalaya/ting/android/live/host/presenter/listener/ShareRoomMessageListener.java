/*
 * Passes share-room messages to the room view only when the message and its mUserInfo are non-null
 * and the view is non-null with canUpdateUi() true.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class ShareRoomMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener {

    private IBaseRoom.IView view;

    public ShareRoomMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onShareRoomLiveMessageReceived(CommonChatShareLiveRoomMessage commonChatShareLiveRoomMessage) {
        if (commonChatShareLiveRoomMessage == null) {
            return;
        }
        // A share message without mUserInfo is dropped before the view is checked, so the view can
        // rely on mUserInfo being non-null.
        if (commonChatShareLiveRoomMessage.mUserInfo == null) {
            return;
        }
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveShareRoomLiveMessage(commonChatShareLiveRoomMessage);
    }
}
