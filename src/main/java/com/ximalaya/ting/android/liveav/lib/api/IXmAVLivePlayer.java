package com.ximalaya.ting.android.liveav.lib.api;

import android.view.View;

import com.ximalaya.ting.android.liveav.lib.constant.XmVideoViewMode;
import com.ximalaya.ting.android.liveav.lib.data.StreamInfo;

import java.util.List;

/**
 *拉流的逻辑
 */
interface IXmAVLivePlayer{

    /*****************************************同一个房间中流的播放******************************************/

    /**
     * 设置视频渲染View
     *
     * @param userId  用户ID
     * @param videoView  用于显示视频的 View 控件
     */
    void startRemoteView(String userId, View videoView);

    /**
     * 停止显示视频画面
     *
     * @param userId 用户 ID
     */
    void stopRemoteView(String userId);

    /**
     * 设置视频View的渲染模式
     *
     * @param xmViewMode 视频画面渲染模式
     *                   Fill：fillXy(拉伸填充整个 View)
     *                   Adjust：以视频的中心为 View 的中心，将视频尽可能大的显示，保持视频原有的宽高比，超出view区域的部分将被剪切
     *                   Fit：以视频的中心为 View 的中心，将视频尽可能大的显示在 View 内部，保持视频原有的宽高比，不能填满的view区域用灰色填充 View 的余量。
     * @param userId 用户 ID
     */
    boolean setViewMode(XmVideoViewMode xmViewMode, String userId);

    /*****************************************订阅流相关******************************************/
    /**
     * 启播放其他房间的音/视频流
     *
     * @param list 在该数组中返回他线 地址信息
     */
    void startPlayOtherStreams(List<StreamInfo> list);

    /**
     * 停止播放其他房间的音/视频流
     *
     * @param list 返回的数据
     */
    void stopPlayOtherStreams(List<StreamInfo> list);

    /*****************************************远端用户音视频流的控制******************************************/

    /**
     * 静音、取消静音指定的远端用户的声音
     *
     * @param mute ：true：静音，false：取消静音, 默认值：false
     * @param userId ：ImUser.userId
     */
    void muteRemoteAudio(String userId, boolean mute);

    /**
     * 静音、取消静音所有用户的声音
     *
     * @param mute true：静音，false：取消静音, 默认值：false
     */
    void muteAllRemoteAudio(boolean mute);

    /**
     * 静音、取消静音指定的远端用户的画面
     *
     * @param mute ：true：静音，false：取消静音, 默认值：false
     * @param userId ：ImUser.userId
     */
    void muteRemoteVideo(String userId, boolean mute);

    /**
     * 静音、取消静音所有用户的画面
     *
     * @param mute true：静音，false：取消静音, 默认值：false
     */
    void muteAllRemoteVideo(boolean mute);

}
