/*
 * Shows an invite-to-mic dialog when an invite message arrives, keeping it in the room's
 * inviteDialog field so later invites can reuse it. If that dialog is already showing, only its
 * nickname, user id and message are replaced. Otherwise a new dialog is built on the top activity
 * with the room's messageManager2.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;
import com.ximalaya.ting.android.live.conchugc.view.dialog.InviteJoinMicDialog;

class InviteJoinMicListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteMessageReceivedListener {
    final ConchVirtualRoom room;

    InviteJoinMicListener(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onInviteMessageReceived(CommonEntInviteMessage message) {
        // The dialog cannot be built without the message manager, so in that case the invite is
        // dropped.
        if (room.messageManager2 == null) {
            return;
        }

        // A second invite that arrives while a dialog is showing updates the visible dialog
        // instead of stacking another.
        if (room.inviteDialog != null && room.inviteDialog.isShowing()) {
            room.inviteDialog.setUserInfo(message.nickName, message.userId, message.msg);
            return;
        }

        room.inviteDialog = new InviteJoinMicDialog(
                ContextUtils.getSafeTopActivity(BaseApplication.getMainActivity()),
                room.messageManager2);

        room.inviteDialog.setUserInfo(message.nickName, message.userId, message.msg);
        room.inviteDialog.show();
    }
}
