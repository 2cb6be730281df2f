/*
 * Keeps a single LiveWarningDialog. The first show creates it from the message, later calls push
 * the new message into the same instance, and each call uploads a dialogView trace event. show
 * only returns the dialog for the caller to display, and dismiss closes it only while it is
 * showing.
 */
package com.ximalaya.ting.android.live.common.view.dialog.warning;

import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomAnchorVerifyWarningMessage;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

public class LiveWarningDialogManager {
    private LiveWarningDialog warningDialog;

    private void trackDialogView(CommonChatRoomAnchorVerifyWarningMessage message) {
        new XMTraceApi.EventBuilder()
                .setMetaId(15737)
                .setServiceId("dialogView")
                .put("currPage", "live")
                .put("dialogType", String.valueOf(message.type))
                .put("dialogTitle", message.title)
                .upload();
    }
    /**
     * 创建或更新警告弹层
     */
    public LiveWarningDialog show(CommonChatRoomAnchorVerifyWarningMessage message) {
        if (warningDialog == null) {
            warningDialog = LiveWarningDialog.newInstance(message);
        } else {
            warningDialog.setWarningMessage(message);
        }

        // The message must be non-null, since the trace reads its type and title.
        trackDialogView(message);

        return warningDialog;
    }

    /**
     * 隐藏警告弹层
     */
    public void dismiss() {
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismissAllowingStateLoss();
        }
    }
}
