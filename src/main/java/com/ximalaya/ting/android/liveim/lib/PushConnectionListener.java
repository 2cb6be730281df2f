/*
 * Listens to the push connection. A status change updates a stored status and is combined through
 * ConnectionFactory.pickStatus; it reaches pairListeners only when the result differs from the
 * last one reported. Connection breaks go to onPushStatusChanged, and received messages are
 * forwarded unchanged.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PushConnectionListener implements IConnectionListener {

    private final ConnectionPair chatRoom;

    PushConnectionListener(ConnectionPair room) {
        chatRoom = room;
    }
    @Override
    public void onRequestNewLogin() {
    }

    @Override
    public void onConnectionStatusChange(IMConnectionStatus current, String message) {
        XmLogger2.log(ConnectionPair.TAG, "mPushConn state " + current);
        if (chatRoom.joinData == null) {
            return;
        }
        // This listener writes controlStatus and the control listener writes pairStatus.
        // pickStatus reads both, so each side's latest state feeds the combined value.
        chatRoom.controlStatus = current;
        final IMConnectionStatus newStatus = ConnectionFactory.pickStatus(chatRoom.controlStatus, chatRoom.pairStatus);
        if (chatRoom.pushStatus == newStatus) {
            return;
        }
        chatRoom.pushStatus = newStatus;
        chatRoom.pairListeners.notifyLoginStatus(chatRoom.joinData.chatId, newStatus, message);
    }

    @Override
    public void onCatchIMConnectionBreak(int closeReason, boolean remote, String reason) {
        // Only the numeric closeReason and the remote flag are forwarded; the text reason is
        // dropped.
        chatRoom.onPushStatusChanged(closeReason, remote, closeReason);
    }

    @Override
    public void onReceiveMessages(Message protoMessage, String messageType) {
        chatRoom.pairListeners.notifyNewChatRoomMsg(protoMessage, messageType);
    }
}
