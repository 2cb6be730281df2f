package com.ximalaya.ting.android.liveav.lib.audio;

/**
 * 音效管理器。提供了伴奏，音效，变声，混响等功能
 */
public interface IXmAudioEffectManager {

    /**
     * 设置混响效果
     * @param type：混响类型，参考 {@linkplain VoiceReverbType}
     */
    void setVoiceReverbType(VoiceReverbType type);

    /**
     * 设置变声效果
     * <p>请在房间 {@link XmAvStateCode#ENTER_ROOM_SUCCESS} 回调之后设置该接口</p>
     * @param type 变声效果
     */
    void setVoiceChangerType(VoiceChangerType type);

    /**
     * 获取实时短音频音效播放控制接口
     * <p>请在房间 {@link XmAvStateCode#ENTER_ROOM_SUCCESS} 回调之后再获取当前接口</p>
     *
     * @return 返回short audio 音频播放 控制接口
     */
    IXmSoundEffectPlayer getSoundEffectPlayer();
    /**
     * 获取BGM播放器。
     * <p>请在房间 {@link XmAvStateCode#ENTER_ROOM_SUCCESS} 回调之后再获取当前接口</p>
     *
     * @return 返回BGM播放器
     */
    IXmLiveBGMPlayer getLiveBGMPlayer();

}
