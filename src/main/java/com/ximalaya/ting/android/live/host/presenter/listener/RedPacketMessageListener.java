/*
 * Passes four red-packet events to the room view: a new packet, a timed packet, a packet being
 * received, and a packet ending. Each uses the usual guard of a non-null view with canUpdateUi()
 * true. Payloads are not checked here, so null can reach the view.
 */
package com.ximalaya.ting.android.live.host.presenter.listener;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

public class RedPacketMessageListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IRedPacketMessageReceivedListener {

    private IBaseRoom.IView view;

    public RedPacketMessageListener(IBaseRoom.IView iView) {
        this.view = iView;
    }

    @Override
    public void onRedPacketMessageReceived(CommonChatRedPacketMessage commonChatRedPacketMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // The first three events each make two view calls in this order: the onReceive method,
        // then the matching add...NoticeMessage method, both with the same object.
        this.view.onReceiveRedPacketMessage(commonChatRedPacketMessage);
        this.view.addRedPacketNoticeMessage(commonChatRedPacketMessage);
    }

    @Override
    public void onTimeRedPacketMessageReceived(CommonChatTimedRedPacketMessage commonChatTimedRedPacketMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // Timed packets follow the same two-call pattern with their own pair of view methods.
        this.view.onReceiveTimeRedPacketMessage(commonChatTimedRedPacketMessage);
        this.view.addTimeRedPacketNoticeMessage(commonChatTimedRedPacketMessage);
    }

    @Override
    public void onGetRedPacketMessageReceived(CommonChatGetRedPacketMessage commonChatGetRedPacketMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // Events for a received packet also produce a notice through addGetRedPacketNoticeMessage
        // after onReceiveGetRedPacketMessage.
        this.view.onReceiveGetRedPacketMessage(commonChatGetRedPacketMessage);
        this.view.addGetRedPacketNoticeMessage(commonChatGetRedPacketMessage);
    }

    @Override
    public void onRedPacketOverMessageReceived(CommonChatRoomRedPacketOverMessage commonChatRoomRedPacketOverMessage) {
        if (this.view == null || !this.view.canUpdateUi()) {
            return;
        }
        // The packet-over event has only the onReceive call and adds no notice message.
        this.view.onReceiveRedPacketOverMessage(commonChatRoomRedPacketOverMessage);
    }
}
