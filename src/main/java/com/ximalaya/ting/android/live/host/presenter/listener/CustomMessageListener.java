/*
 * Passes custom room messages to the room view when the view is non-null and canUpdateUi() is
 * true. The message itself is not checked, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;

public class CustomMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.ICustomMessageReceivedListener {

    /**
     * Set once in the constructor. A null view makes the callback a no-op.
     */
    private IBaseRoom.IView view;

    public CustomMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onCustomMessageReceived(CustomMessage customMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveRoomCustomMessage(customMessage);
    }
}
