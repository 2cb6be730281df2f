/*
 * Shows a non-cancelable warning dialog whose title comes from roomType or a default account-login
 * message. Pressing OK closes the room page through KickOutPopCallback.
 */
package com.ximalaya.ting.android.live.host.manager.kickout;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;

public class KickOutPopManager implements IKickOutPopManager {
    private DialogBuilder dialog;

    IBaseRoom.IView roomView;

    public KickOutPopManager(IBaseRoom.IView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void show(String roomType) {
        // Returns without showing anything if the room view is gone, has no activity or can no
        // longer update UI, because building the dialog needs that activity.
        if (roomView == null || roomView.getActivity() == null || !roomView.canUpdateUi()) {
            return;
        }

        // The dialog is built once and reused, so the title from the first show call stays even if
        // a later call passes a different roomType.
        if (dialog == null) {
            dialog = new DialogBuilder(roomView.getActivity())
                    .setTitle(LiveTextUtil.orDefault(roomType, "您的账号已在其他设备登录"))
                    .setOkBtn("确定", new KickOutPopCallback(this))
                    .setCancelable(false);
        }
        // Skips showWarning while the dialog is already visible, so repeated calls do not show it
        // again.
        if (!dialog.isShowing()) {
            dialog.showWarning();
        }
    }
}
