package com.ximalaya.ting.android.liveav.lib.api;

import com.ximalaya.ting.android.liveav.lib.constant.VideoBeautifyType;

/**
 * 声音和设备的操作
 */
interface IXmAVDeviceOperator {
    /*********************************************麦克风控制*****************************************************/

    /**
     * 操作麦克风开关
     *
     * @param enable true:开，false:关
     */
    void enableMic(boolean enable);

    /**
     * 操作麦克风时获取的状态
     *
     * @return true:开，false:关
     */
    boolean getMicEnabled();

    /**********************************************扬声器控制****************************************************/

    /**
     * 操作扬声器开关
     *
     * @param enable true:开，false:关
     */
    void enableSpeaker(boolean enable);

    /**
     * 操作扬声器开关时获取的状态
     *
     * @return true:开，false:关
     */
    boolean getSpeakerEnabled();

    /**************************************************直播音效控制*********************************************/

    /**
     * 美颜效果设置
     *
     * @param type 美颜效果
     */
    void enableCameraBeautify(VideoBeautifyType type);

    /**
     * 获取当前设置的美颜效果
     * @return 美颜效果
     */
    VideoBeautifyType getCameraBeautifyEnabled();

    /**
     * 额外声音效果
     *
     * @param enable true:开，false:关
     */
    void enableAux(boolean enable);

    /**********************************************耳机监听配置*****************************************************/

    /**
     * 耳机监听设置
     *
     * @param enable true:开，false:关
     */
    void enableLoopback(boolean enable);

    /**
     * 开关耳机监听时获取开关状态
     *
     * @return true:开，false:关
     */
    boolean getLoopbackEnabled();

    /*******************************************麦克风声音大小评估配置*******************************************************/

    /**
     * 启动麦克风声音评估,将麦克风的声音大小回调给客户
     *
     * @param enable true:开，false:关闭
     */
    void enableCaptureSoundLevel(boolean enable);

    /**
     * 获取麦克风声音大小
     *
     * @return 声音大小
     */
    int getCaptureSoundLevel();

    /**********************************************以下是控制视频的部分****************************************************/

    /**
     * 操作摄像头的开关
     *
     * @param enable true:开，false:关
     */
    void enableCamera(boolean enable);

    /**
     * 获取摄像头的开关状态
     *
     * @return true：开，false:关
     */
    boolean getCameraEnabled();

    /**
     * 切换前后置摄像头
     */
    void enableCameraFront(boolean isFont);

    /**
     * 获取摄像头的状态
     *
     * @return true: 前置，false:后置
     */
    boolean getCameraFrontEnabled();

    /**
     * 开始预览镜像
     *
     * @param enable true: 开,false：关
     */
    void enablePreviewMirror(boolean enable);

    /**
     * 获取开始预览镜像
     *
     * @return true: 获取开启的预览镜像功能,false：获取预览镜像功能关闭
     */
    boolean getPreviewMirrorEnabled();

    /*******************************************视频镜像控制***********************************************/

    /**
     * 设置视频镜像模式
     *
     * @param mode 0表示不开启镜像，1表示打开镜像
     * @return true:设置成功，false:设置失败
     */
    boolean setVideoMirrorMode(int mode);
    /*****************************************send channel*********************************************/

    /**
     * 设置发声音量的信号增益
     * 范围是 0-10 的信号增益,默认为0
     *
     * @param volume 发声音量的信号增益，范围是 0-10 的信号增益,默认为0
     */
    void setCaptureVolume(int volume);

    /*****************************************loopback**************************************************/

    /**
     * 设置回声音量
     *
     * @param volume 回声音量，范围是 0-10 的信号增益,默认为0
     */
    void setLoopbackVolume(int volume);


    /*****************************************aux*********************************************/

    /**
     * 设置音乐音量
     *
     * @param volume 音乐音量，范围是 0-10 的信号增益,默认为0
     */
    void setAuxVolume(int volume);
}
