package com.ximalaya.ting.android.liveav.lib.api;

import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.JoinRoomConfig;

import java.util.List;

/**
 * 房间内部的操作
 */
interface IXmAVRoom {

    /**
     * 加入房间
     * isHost 自己是否是主播
     *
     * @param joinRoomConfig 入房间参数
     */
    void joinRoom(JoinRoomConfig joinRoomConfig, boolean isHost);

    /**
     * 离开房间
     *
     * @param isStop 0：非切后台离开房间， 1：切后台离开房间
     */
    void leaveRoom(boolean isStop);

    /**
     * 离开房间
     *
     * @param isStop  0：非切后台离开房间， 1：切后台离开房间
     * @param isLeave 是否还离开房间
     */
    void leaveRoom(boolean isStop, boolean isLeave);

    /*****************************************connect*********************************************/
    /**
     * 跨房间PK
     *
     * @param userId 处于其他房间的主播的userId
     */
    void connectOtherRoom(String roomId, String userId);

    /**
     * 终止跨房间PK
     */
    void disconnectOtherRoom(String userId);

    /**
     * 房间内的人已经连麦
     */
    boolean isUserConnected(String userId);

    /**
     * 获取连麦列表
     */
    List<IMUser> getConnectedUsers();

    /*****************************************推流相关********************************************/

    /**
     * 是否已经在推流
     *
     * @return true : 推流中， false : 没有推流
     */
    boolean isStart();

}
