/*
 * Reacts to the host follow guide dialog in the room. Closing the dialog shows a message reminder
 * when notifications are off. A successful follow in radio mode offers to join the guard, but only
 * while there is a presiding host.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntHostFollowGuideDialog;

class FollowDialogCallback implements EntHostFollowGuideDialog.IFollowDialogCallBack {

    final ConchEntRoomFragment fragment;

    FollowDialogCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (!DeviceUtil.isNotificationEnabled(fragment.mContext)) {
            fragment.showMessageReminder();
        }

    }

    @Override
    public void onFollow(boolean success) {
        if (success && fragment.isRadioMode()) {
            // A presider uid of zero or less skips the guard prompt.
            if (fragment.getRoomCurrentPresideUid() > 0) {
                fragment.showJoinGuard();
            }
        }
    }
}
