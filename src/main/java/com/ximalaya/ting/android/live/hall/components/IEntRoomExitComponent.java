/*
 * Declares the exit contract for a hall room: leave and destroy requests, back-press handling, mic
 * checks, the exit, leave-mic, close and stop-publish dialogs, stream manager teardown and user
 * status updates.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;

public interface IEntRoomExitComponent {

    void reqLeave();

    void destroy();

    boolean onBackPressed();

    boolean checkMicOnline(IActionCallback action);

    void showClickExitDialog(String roomName);

    void showLeaveMicDialog();

    /**
     * 判断自己是否下麦
     */
    void leaveMicIfInMicWaitingQueue();

    /**
     * 主持人
     */
    void reqUnPreside();

    /***
     * @param isCloseRoom 是否结束房间直播
     */
    void destroyStreamManager(boolean isCloseRoom);

    /**
     * 展示关闭房间提示框
     */
    void showCloseAlertDialog();

    void updateUserStatus(CommonEntUserStatusSynRsp bean);

    /**
     * 房间已经结束，直播组件关闭
     */
    void onRoomCloseMessageReceived();

    /**
     * Single-method callback passed to checkMicOnline; action takes and returns nothing.
     */
    interface IActionCallback {
        void action();
    }

    /***
     * 展示主播停播提醒弹窗
     */
    void showStopPublishDialog();

}
