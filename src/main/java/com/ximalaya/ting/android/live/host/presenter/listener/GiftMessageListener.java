/*
 * Passes three gift events from the dispatcher to the room view: a gift, the end of a gift combo,
 * and a special gift. Each handler uses the same guard, a non-null view with canUpdateUi() true.
 * Payloads are not checked, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftComboOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonSpecialGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class GiftMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IGiftMessageListener {

    /**
     * Set once in the constructor. A null view makes all three handlers no-ops.
     */
    private IBaseRoom.IView view;

    public GiftMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onGiftMessageReceived(CommonChatGiftMessage commonChatGiftMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveGiftMessage(commonChatGiftMessage);
    }

    @Override
    public void onGiftComboOverReceived(CommonChatGiftComboOverMessage commonChatGiftComboOverMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // Combo-over events use a separate view method from onReceiveGiftMessage, so the view can
        // tell the end of a combo from a single gift.
        this.view.onReceiveGiftComboOverMessage(commonChatGiftComboOverMessage);
    }

    @Override
    public void onSpecialGiftMessageReceived(CommonSpecialGiftMessage commonSpecialGiftMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        this.view.onReceiveSpecialGiftMessage(commonSpecialGiftMessage);
    }
}
