/*
 * Decides what leaving the room or the mic does, based on the latest user status pushed in through
 * updateUserStatus. onBackPressed and checkMicOnline return false when the user is neither on mic
 * nor presiding, so the caller goes on; otherwise they show a confirmation and return true. One
 * dialog field is shared by every dialog, so a new dialog closes any open one. A room-close
 * message clears the status and shows a dialog whose only button leaves the room.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.ktv.components.IKtvRoomExitComponent;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;

/**
 * A user on mic or presiding is asked to confirm before leaving; confirming leaves the mic and then
 * goes on. Everyone else leaves directly.
 */
public class KtvRoomExitComponent implements IKtvRoomExitComponent {

    private final IKtvRoom.IView roomView;
    /**
     * Null until the first update and again after a room-close message; null counts as neither on
     * mic nor presiding.
     */
    private CommonKtvUserStatusSynRsp userStatus;
    private DialogBuilder dialog;

    public KtvRoomExitComponent(IKtvRoom.IView roomView) {
        this.roomView = roomView;
    }

    private boolean isOnMicOrPreside() {
        return userStatus != null && (userStatus.isOnMic() || userStatus.isPreside());
    }

    private void showDialog(String message, DialogBuilder.DialogCallback okCallback) {
        if (roomView.getActivity() == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new DialogBuilder<>(roomView.getActivity())
                .setMessage(message)
                .setOkBtn("确定", okCallback)
                .setCancelBtn("取消");
        dialog.showConfirm();
    }

    /**
     * Looks up the message manager by name and asks it to leave the mic with no callback, so the
     * exit does not wait for a result.
     */
    private void leaveMic() {
        IKtvMessageManager messageManager = (IKtvMessageManager) roomView.getManager(IKtvMessageManager.NAME);
        if (messageManager != null) {
            messageManager.reqLeave(null);
        }
    }

    @Override
    public void showClickExitDialog(String title) {
        showDialog(title, new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                // The check runs when the user confirms, using the status at that moment rather
                // than when the dialog opened.
                if (isOnMicOrPreside()) {
                    leaveMic();
                }
                roomView.finish();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (!isOnMicOrPreside()) {
            return false;
        }
        // When the user is both on mic and presiding, the presiding message is shown.
        showClickExitDialog(userStatus.isPreside() ? "你正在主持，确定离开房间吗？" : "你正在麦上，确定离开房间吗？");
        return true;
    }

    @Override
    public boolean checkMicOnline(final IActionCallback callback) {
        if (!isOnMicOrPreside()) {
            return false;
        }
        showDialog("你正在麦上，确定下麦吗？", new DialogBuilder.DialogCallback() {
            @Override
            public void onExecute() {
                leaveMic();
                // The callback runs right after the leave request is made, without waiting for its
                // result.
                if (callback != null) {
                    callback.action();
                }
            }
        });
        return true;
    }

    @Override
    public void updateUserStatus(CommonKtvUserStatusSynRsp userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public void onRoomCloseMessageReceived() {
        userStatus = null;
        if (roomView.getActivity() == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new DialogBuilder<>(roomView.getActivity())
                .setMessage("房间已关闭")
                .setOkBtn("离开", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        roomView.finish();
                    }
                });
        dialog.showWarning();
    }
}
