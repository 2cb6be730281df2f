/*
 * Passes gift-box messages to the room view when the view is non-null and canUpdateUi() is true.
 * The payload is not checked, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class GiftBoxMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IGiftBoxMessageReceivedListener {

    /**
     * Set once in the constructor. A null view makes the callback a no-op.
     */
    private IBaseRoom.IView view;

    public GiftBoxMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onGiftBoxMessageReceived(CommonChatGiftBoxMessage commonChatGiftBoxMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveGiftBoxMessage(commonChatGiftBoxMessage);
    }
}
