/*
 * Listens to the control connection. A status change is folded with the other stored status
 * through ConnectionFactory.pickStatus and is reported to pairListeners only when the combined
 * value changes. Connection breaks go to onControlStatusChanged, and incoming messages go straight
 * to pairListeners.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ControlConnectionListener implements IConnectionListener {
    private final ConnectionPair chatRoom;

    ControlConnectionListener(final ConnectionPair room) {
        chatRoom = room;
    }

    @Override
    public void onRequestNewLogin() {
    }

    @Override
    public void onConnectionStatusChange(IMConnectionStatus current, String message) {
        XmLogger2.log(ConnectionPair.TAG, "mControlConn state " + current);
        // Until a join has set joinData there is no chatId to report, so the status is only
        // logged.
        if (chatRoom.joinData == null) {
            return;
        }
        chatRoom.pairStatus = current;
        final IMConnectionStatus newStatus = ConnectionFactory.pickStatus(chatRoom.controlStatus, chatRoom.pairStatus);
        // pushStatus holds the last combined status sent, so repeated identical results produce no
        // duplicate notification.
        if (chatRoom.pushStatus == newStatus) {
            return;
        }
        chatRoom.pushStatus = newStatus;
        chatRoom.pairListeners.notifyLoginStatus(chatRoom.joinData.chatId, newStatus, message);

    }

    @Override
    public void onCatchIMConnectionBreak(int closeReason, boolean remote, String reason) {
        // closeReason fills both the first and the third argument, and the text reason is not
        // forwarded.
        chatRoom.onControlStatusChanged(closeReason, remote, closeReason);
    }

    @Override
    public void onReceiveMessages(Message protoMessage, String message) {
        chatRoom.pairListeners.notifyNewChatRoomMsg(protoMessage, message);
    }
}
