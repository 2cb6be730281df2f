/*
 * A confirm dialog for the singer whose queued request is up: the OK button asks the room's
 * message manager to play the request with reqId, and the cancel button asks it to delete that
 * request. setRoomView and setReqId should be called before a button is pressed; without a room
 * view both buttons do nothing, and reqId is 0 until set. Either request shows a toast only when
 * it fails.
 */
package com.ximalaya.ting.android.live.ktv.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.common.lib.base.listener.IResultCallback;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;

/**
 * Asks the singer whose song is up to start it; giving up removes the song from the queue.
 */
public class ConfirmSongDialog extends DialogBuilder<ConfirmSongDialog> {

    private IKtvRoom.IView roomView;
    private long reqId;

    public ConfirmSongDialog(Context context) {
        super(context);
        setMessage("轮到你演唱了，是否开始？");
        setOkBtn("开始演唱", new DialogCallback() {
            @Override
            public void onExecute() {
                // The manager is looked up on each press, so a room view set after construction is
                // still used; null means there is no room view or no manager under that name.
                IKtvMessageManager messageManager = messageManager();
                if (messageManager != null) {
                    messageManager.playSong(reqId, new ToastOnError("开始演唱失败"));
                }
            }
        });
        setCancelBtn("放弃", new DialogCallback() {
            @Override
            public void onExecute() {
                IKtvMessageManager messageManager = messageManager();
                if (messageManager != null) {
                    messageManager.deleteSong(reqId, new ToastOnError("操作失败"));
                }
            }
        });
    }

    private IKtvMessageManager messageManager() {
        return roomView == null ? null : (IKtvMessageManager) roomView.getManager(IKtvMessageManager.NAME);
    }

    public void setRoomView(IKtvRoom.IView roomView) {
        this.roomView = roomView;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    @Override
    public void show() {
        showConfirm();
    }

    /**
     * Success is ignored; only an error gives the user feedback.
     */
    private static class ToastOnError implements IResultCallback<Void> {
        private final String failText;

        ToastOnError(String failText) {
            this.failText = failText;
        }

        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onError(int code, String message) {
            // The server's message is preferred; the button's own fail text is used only when that
            // message is null or empty.
            CustomToast.showFailToast(TextUtils.isEmpty(message) ? failText : message);
        }
    }
}
