package com.ximalaya.ting.android.liveav.lib.api;

import android.graphics.Rect;
import android.view.View;

import com.ximalaya.ting.android.liveav.lib.audio.IXmAudioEffectManager;
import com.ximalaya.ting.android.liveav.lib.beauty.IXmBeautyManager;
import com.ximalaya.ting.android.liveav.lib.data.VideoAvConfig;
import com.ximalaya.ting.android.liveav.lib.listener.IXmPublisherUpdateCdnUrlCallback;

/**
 * 直播间内的操作
 */
interface IXmAVLivePusher {

    /*********************************************前处理***************************************************/

    void setVideoAvConfig(VideoAvConfig videoAvConfig);

    /**
     * Watermark image and placement are set by separate calls. Preview and published placement
     * each take their own rect, and all three report a boolean result.
     */
    boolean setWaterMarkImagePath(String waterMarkImagePath);

    boolean setPreviewWaterMarkRect(Rect rect);

    boolean setPublishWaterMarkRect(Rect rect);

    /*******************************************发布********************************************************/

    /**
     * 开启摄像头预览
     */
    void startLocalPreview(View zImageFlagTextView);

    /**
     * 停止摄像头预览
     */
    void stopLocalPreview();

    /**
     * 静音或取消静音“主播”的画面
     *
     * @param mute 是否将视频的画面静音（发送黑帧），默认值：false
     */
    void mutePublishStreamVideo(boolean mute);

    /**
     * 静音或取消静音“主播”的声音
     *
     * @param mute true：静音，false：取消静音, 默认值：false
     */
    void mutePublishStreamAudio(boolean mute);

    /**
     * 向其他转推流地址异步添加新的转推地址
     *
     * @param channelID 频道ID，为了避免和之前的转推流地址不一样
     * @param streamID  流ID
     */
    void addPublishCdnUrl(String channelID, String streamID, IXmPublisherUpdateCdnUrlCallback callback);

    /**
     * 向其他转推流地址异步删除流地址
     *
     * @param channelID 频道ID，为了避免和之前的转推流地址不一样
     * @param streamID  流ID
     */
    void removePublishCdnUrl(String channelID, String streamID, IXmPublisherUpdateCdnUrlCallback callback);

    /*******************************************消息接口********************************************************/

    /***************************sei**********************/

    /**
     * 发送 SEI 信息
     *
     * @param SEI SEI 内容
     */
    void sendSEI(String SEI);

    /**
     * 发送媒体次要信息
     *
     * @param sideInfo 次要信息内容
     */
    void sendMediaSideInfo(String sideInfo);

    /**********************************混音**************************************/

    IXmBeautyManager getBeautyManager();

    /**
     * Per IXmAudioEffectManager, the sound effect and BGM players it hands out should be fetched
     * only after ENTER_ROOM_SUCCESS.
     */
    IXmAudioEffectManager getAudioEffectManager();
}
