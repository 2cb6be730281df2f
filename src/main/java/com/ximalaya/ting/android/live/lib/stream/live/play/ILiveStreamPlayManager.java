package com.ximalaya.ting.android.live.lib.stream.live.play;

import android.os.Handler;

import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;

/**
 * 直播拉流相关管理接口
 */

public interface ILiveStreamPlayManager extends IStreamPlayManager{

    /**
     * 获取管理直播间流的Handler
     */
    Handler getHandler();

    /**
     * 播放直播音频数据因意外停止，如网络中断等原因所致
     */
    void onPlayError();

    /**
     * 开始拉流前，回调播放器onPlayStart
     */
    void onPlayStart();

    /**
     * 开始拉流
     */
    void startPlayLive();

    /**
     * 开始拉流，如果拉流地址为空则重新申请，否则播放
     */
    void startPlayLiveIfPlayingLive();

    /**
     * 切换房间
     */
    void switchRoom(long roomId);

}
