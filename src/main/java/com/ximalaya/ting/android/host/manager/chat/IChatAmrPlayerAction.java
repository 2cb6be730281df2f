package com.ximalaya.ting.android.host.manager.chat;

/**
 * Player for chat voice messages. Unlike IChatM4aPlayerAction it has no pause and no getDuration.
 * A listener may be told of playback ending through onStop, onComplete, onError or onUnSupport.
 */
public interface IChatAmrPlayerAction {

    /**
     * stop play.
     * @param isStartPlayNextPath 是否播放器内部播完自动获取下一条播放路径 true:获取 false:不获取
     */
    void stopPlay(boolean isStartPlayNextPath);

    /**
     * play
     * @param path 播放路径
     */
    void playRecord(String path);

    /**
     * 获取当前播放位置
     * @return 播放位置
     */
    int getCurrentPosition();

    /**
     * 释放
     */
    void release();

    /**
     * 添加播放监听
     * @param playListener
     */
    void addPlayListener(PlayListener playListener);

    /**
     * 移除播放监听
     * @param playListener
     */
    void removePlayListener(PlayListener playListener);


    interface PlayListener{

        /**
         * 播放开始
         */
        void onStart();

        /**
         * 播放停止
         * @param isPlayNext 是否播放下一条
         */
        void onStop(boolean isPlayNext);

        /**
         * 播放完成
         */
        void onComplete();

        /**
         * 播放出错
         * @param what
         * @param extra
         */
        void onError(int what, int extra);

        /**
         * 当前发送消息不能播放
         */
        void onUnSupport();
    }
}
