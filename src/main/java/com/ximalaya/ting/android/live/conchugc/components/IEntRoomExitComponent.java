/*
 * Contract for leaving a room and its side effects. It drives confirmation dialogs, handles back
 * presses, and sends leave and unpreside requests. It also updates the user's status from sync
 * messages and tears down streaming, with a flag for whether broadcasting continues.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;

public interface IEntRoomExitComponent {

    interface IActionCallback {
        void action();
    }

    void showClickExitDialog(String title);

    void showLeaveMicDialog();

    void showCloseAlertDialog();

    void showStopPublishDialog();

    boolean onBackPressed();

    void leaveMicIfInMicWaitingQueue();

    /**
     * 检测当前麦位数据是否ok
     *
     * @param callback 成功后的回调
     * @return 是否拦截
     */
    boolean checkMicOnline(IActionCallback callback);

    void updateUserStatus(CommonEntUserStatusSynRsp commonEntUserStatusSynRsp);

    void reqLeave();

    void reqUnPreside();

    void destroy();

    void onRoomCloseMessageReceived();

    void destroyStreamManager(boolean keepBroadcasting);
}
