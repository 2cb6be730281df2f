/*
 * When the exit menu dialog closes, this reads the option chosen in the exit fragment and acts on
 * it through the exit component. The options are minimize, confirm closing, exit, or ask the exit
 * handler to share. Each of the first three also logs a Umeng analytics event against the
 * component's activity.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.conch.fragment.exit.ConchExitRoomFragment;

class ExitRoomDialogListener implements DialogInterface.OnDismissListener {

    final ConchRoomExitComponent controller;

    ExitRoomDialogListener(ConchRoomExitComponent controller) {
        this.controller = controller;
    }

    /**
     * Called when the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ConchExitRoomFragment exitRoomFragment = controller.exitFragment;
        // A dismissal with no fragment or no selected option does nothing.
        if (exitRoomFragment == null) {
            return;
        }
        ActionWindowItem item = exitRoomFragment.getSelectedOption();
        if (item == null) {
            return;
        }
        // Options are matched by their displayed label text, so these strings must equal the
        // labels the fragment offers exactly; an unmatched label does nothing.
        if ("收起房间".equals(item.text)) {
            controller.minimizeRoom();
            MobclickAgent.onEvent(controller.activity, "room_min");

        } else if ("关闭房间".equals(item.text)) {
            controller.showLeaveConfirmDialog();
            MobclickAgent.onEvent(controller.activity, "room_close");

        } else if ("退出房间".equals(item.text)) {
            controller.exitRoom();
            MobclickAgent.onEvent(controller.activity, "room_exit");

        } else if ("分享".equals(item.text)) {
            // Sharing logs no analytics event and is skipped when no exit handler is set.
            IExitRoomHandler exitHandler = controller.exitHandler;
            if (exitHandler != null) {
                exitHandler.onShareRoomRequest();
            }
        }
    }
}
