/*
 * Declares the smart device routing action. Callers register Callback listeners, start or stop a
 * device search, and read the device list and the linked device. They also send playback, volume,
 * seek, alarm and text-to-speech commands. Callback.onDataChanged carries no data, so a listener
 * has to call getDevices to see the changed list.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.smartdevice;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.device.DeviceItem;

import java.util.List;

/**
 * 智能设备应用层通用逻辑接口。比如播放、搜索等。
 */
public interface ISmartDeviceFunctionAction  extends IAction {

    /**
     * Registered listeners receive onDataChanged; removeCallback takes the same instance to
     * unregister it.
     */
    void addCallback(Callback callback);
    void removeCallback(Callback callback);


    ///////////////////////////////////////////Logical///////////////////////////////////////////

    //tts播放
    boolean pushVoice(String voice, boolean needPlayingVoice);

    /**
     * 搜索设备
     */
    void search();

    /**
     * 取消搜索
     */
    void stopSearch();

    /**
     * 获取设备列表
     * @return
     */
    List<DeviceItem> getDevices();

    /**
     * 获取已连接的设备
     * @return
     */
    DeviceItem getLinkedDevice();


    /**
     * 暂停
     */
    void pause();


    /**
     * 继续
     */
    void play();

    /**
     * 停止
     */
    void stop();

    ///////////////////////////////////////////TvControllerAction///////////////////////////////////////////
    /**
     * 音量加
     */
    void volumeUp();

    /**
     * 音量减
     */
    void volumeDown();
    /**
     * 停止闹钟
     */
    void alarmStop();

    /**
     * 跳转
     * @param seekProgress 跳转值
     */
    void seekTo(int seekProgress);


    /**
     * 判断是否有随车听节目并且在播放
     * @return
     */
    boolean isSuichetingAutoPlaying();


    /**
     * 判断是否还有继续播放的必要
     */
    boolean needContinuePlay();


    /**
     * 设备回调监听
     */
    interface Callback {

        /**
         * 设备列表变化回调
         */
        void onDataChanged();
    }
}
