package com.ximalaya.ting.android.live.common2.minimize;

/**
 * 收敛退出房间的接口
 */
public interface IExitRoomHandler {

    /**
     * 分享
     */
    void onShareRoomRequest();

    /**
     * 最小化
     */
    void onMinimizeRoomRequest();

    /**
     * 退出房间
     */
    void onExitRoomRequest();
}
