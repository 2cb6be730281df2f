/*
 * Contract for a room that keeps running while minimized. It exposes the room id, host uid,
 * business id and a live type drawn from the four constants declared here. It carries a
 * background-music service and a stream manager that callers set and read. It also offers
 * lifecycle calls for entering, restoring and exiting the room and for leaving or releasing the
 * mic.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

/**
 * 虚拟房间接口层，至于虚拟房间需要实现什么则由当前版本具体实现它。
 */
public interface IVirtualRoom {

    /**
     * 对应lamia的房间类型
     */
    int LIVE_TYPE_LAMIA = 0;

    /**
     * 对应纯语音房
     */
    int LIVE_TYPE_HALL = 1;

    /**
     * 对应k歌房
     */
    int LIVE_TYPE_KTV = 2;

    /**
     * 对应ugc房
     */
    int LIVE_TYPE_UGC = 3;


    /**
     * @return 获取房间ID
     */
    long getRoomId();

    /**
     * @return 获取主持人uid
     */
    long getHostUid();

    /**
     * @return 获取直播类型
     */
    int getLiveType();

    /**
     * @return 是否处于连麦状态
     */
    boolean isWaitingMic();

    /**
     * @return B端业务id
     */
    int getBusinessId();

    /**
     * @return 后台音乐服务
     */
    MinimizeBGMServiceImpl getMinimizeBGMService();

    IStreamManager getStreamManager();

    void setRoomId(long roomId);

    void setHostUid(long hostUid);

    void setMinimizeBGMService(MinimizeBGMServiceImpl bgmService);

    void setStreamManager(IStreamManager streamManager);

    /**
     * 后台退出直播间
     */
    void exit();
    /**
     * 释放连麦资源
     */
    void releaseMic();
    /**
     * 离开麦位
     */
    void leaveMic();
    /**
     * 后台进入直播间后的行为
     */
    void enter();
    /**
     * 后台直播还原
     */
    void restore();
}
