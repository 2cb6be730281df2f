/*
 * Commands a controller sends back to its player. ConchVideoPlayer maps each one to its video view
 * and returns 0 for duration and buffer when no video view exists.
 */
package com.ximalaya.ting.android.common.video;

public interface IVideoPlayerForController {
    /*
    * 外部用于全屏半屏切换
    * */
    void changeOrientationByController();

    /**
     * 暂停
     */
    void pauseByController();

    /**
     * 停止播放
     */
    void stopByController();

    /**
     * 播放
     */
    void playByController();

    /**
     * 视频是否正在播放
     */
    boolean isPlaying();

    /**
     * 跳到
     */
    void seekToByController(long seconds);

    /**
     * 获取当前视频时长
     */
    long getDurationByController();

    /**
     * 获取当前缓冲长度百分比
     */
    int getBufferPercentByController();

    /**
     * 静音
     */
    void setMuteByController(boolean mute);

    boolean isAccurateSeek();
}
