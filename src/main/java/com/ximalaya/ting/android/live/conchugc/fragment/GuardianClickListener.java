/*
 * Handles clicks inside the my-guardian dialog for the room fragment. A click either jumps to the
 * clicked avatar's room or space, or opens the guard group dialog.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.biz.radio.dialog.MyGuardianDialog;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 查看守护团回调
 */
class GuardianClickListener implements MyGuardianDialog.IOnMyGuardianClickListener {
    final ConchEntRoomFragment fragment;
    final MyGuardianDialog dialog;

    GuardianClickListener(ConchEntRoomFragment fragment, MyGuardianDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClickAvatar(long uid, boolean isEnt, long roomId) {
        // Clicking the room's current host does nothing and leaves the dialog open.
        if (uid == fragment.getRoomCurrentPresideUid()) {
            return;
        }
        // Navigation is handed to checkMicOnline as the action it receives.
        fragment.checkMicOnline(new GuardAvatarExitAction(this, isEnt, roomId, uid));
    }

    @Override
    public void onClickToGuard() {
        fragment.showGuardGroupDialog();
        dialog.dismiss();
    }
}
