package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;

/**
 * Leaving the KTV room: asks users on mic or presiding to confirm, and leaves the mic first.
 */
public interface IKtvRoomExitComponent {

    /**
     * Action run once a check or dialog lets it proceed.
     */
    interface IActionCallback {
        void action();
    }

    void showClickExitDialog(String title);

    boolean onBackPressed();

    /**
     * @return true when the user is on mic or presiding and must confirm first; callback runs after
     * confirming
     */
    boolean checkMicOnline(IActionCallback callback);

    void updateUserStatus(CommonKtvUserStatusSynRsp userStatus);

    void onRoomCloseMessageReceived();
}
