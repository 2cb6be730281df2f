package com.ximalaya.ting.android.liveav.lib.audio;

/**
 * BGM 播放器。提供基础播放控制和音量控制功能
 */
public interface IXmLiveBGMPlayer {

    /**
     * 无限循环播放
     */
    int LOOP_INFINITE = -1;

    /**
     * BGM播放器时间调度相关回调
     */
    public interface IBGMPlayerCallback {

        /**
         * 开始播放
         *
         */
        void onPlayStart();

        /**
         * 暂停播放
         */
        void onPlayPause();

        /**
         * 恢复播放
         */
        void onPlayResume();
        /**
         * 停止播放
         */
        void onPlayStop();

        /**
         * 播放结束
         */
        void onPlayEnd();

        /**
         * 音频开始
         */
        void onAudioBegin();

        /**
         * 播放进度回调
         *
         */
        void onProcessInterval(long interval);


        /**
         * Seek 完毕
         * @param errorCode Seek 操作错误码。0：表示成功
         * @param seekToTimeMills 拖动到的时间 单位 毫秒
         */
        void onSeekComplete(int errorCode, long seekToTimeMills);

        /**
         * 播放过程中出现错误
         *
         * @param errorCode 错误码
         */
        void onPlayError(int errorCode);

        /**
         * 数据缓冲开始
         */
        void onBufferBegin();

        /**
         * 数据缓冲恢复
         */
        void onBufferEnd();
    }

    /**
     * 初始化内部播放器。后续再访问需要先调用该方法
     * <p>仅仅在调用 {@link IXmLiveBGMPlayer#unInit()} 接口之后，需要重新调用一次</p>
     */
    void init();

    /**
     * 异步加载背景音乐。{@link IXmLiveBGMPlayer#setBGMPlayerCallback} 来查看结果
     * <p>支持 mp3 、aac</p>
     * <p>请在房间 {@link XmAvStateCode#ENTER_ROOM_SUCCESS} 回调之后再使用 IXmLiveBGMPlayer</p>
     * @param absPath 背景音乐文件的绝对路径
     */
    void start(String absPath);

    /**
     * 停止播放音乐文件并回调
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 当前是否正在播放
     *
     * @return 返回当前状态：true 播放中；false 未播放
     */
    boolean isPlaying();

    /**
     * 获取当前音频播放的总时长
     *
     * @return 返回总时长，单位毫秒
     */
    long getDuration();

    /**
     * 获取当前已经播放了多长时长
     *
     * @return 已经播放时长，单位毫秒
     */
    long getCurrentDuration();

    /**
     * 是否暂停了
     * @return 返回当前状态信息
     */
    boolean isPaused();


    /**
     * 是否停止了
     * @return 返回当前状态信息
     */
    boolean isStopped();


    /**
     * 设置循环次数
     *
     * @param loopCount 循环次数，-1表示无限循环。默认不循环
     */
    void setLoopCount(int loopCount);

    /**
     * 设置播放器音量
     *
     * @param volume 音量阈值，范围是 0-100 的信号增益,默认为 100
     */
    void setVolume(int volume);

    /**
     * 设置推流音量
     *
     * @param volume 音量阈值
     */
    void setPublishVolume(int volume);

    /**
     * 获取当前音量信息
     *
     * @return 音量信息
     */
    int getPublishVolume();

    /**
     * 设置预览音量 默认设置0
     *
     * @param volume 音量阈值，范围是 0-100 的信号增益,默认为 100
     */
    void setPlayVolume(int volume);

    /**
     * 获取当前预览音量信息
     *
     * @return 音量信息
     */
    int getPlayVolume();

    /**
     * 设置播放器回调
     *
     * @param callback 播放器回调
     */
    void setBGMPlayerCallback(IBGMPlayerCallback callback);

    /**
     * 设置进度回调时间间隔。
     * @param timeMills 单位：毫秒。-1表示不需要回调
     * @return 设置结果。该时间必须大于0
     */
    boolean setProcessInterval(long timeMills);

    /**
     * 跳转到某个时间点开始播放
     *
     * @param position 从这个时间开始播放，单位为毫秒
     */
    void seekTo(long position);

    /**
     * 回收当前资源
     */
    void unInit();
}
