/*
 * Maps the app's voice changer and reverb enums onto Zego presets and applies them through static
 * ZegoAudioProcessing calls. It also hands out the shared background-music and sound-effect
 * players. Those players are fetched lazily, so this manager holds only the references it has
 * already asked for.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import com.ximalaya.ting.android.liveav.lib.audio.IXmAudioEffectManager;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.IXmSoundEffectPlayer;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceChangerType;
import com.ximalaya.ting.android.liveav.lib.audio.VoiceReverbType;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioProcessing;
import com.zego.zegoavkit2.audioprocessing.ZegoVoiceChangerType;
import com.zego.zegoavkit2.audioprocessing.ZegoVoiceReverbType;

public class AudioEffectManagerImpl implements IXmAudioEffectManager {

    /**
     * Both fields start null and are filled on the first getter call; they point at process-wide
     * singletons, not at players owned by this manager.
     */
    private IXmLiveBGMPlayer liveBgmPlayer;
    private IXmSoundEffectPlayer soundEffectPlayer;

    @Override
    public IXmLiveBGMPlayer getLiveBGMPlayer() {
        // The first call caches the singleton and later calls return the same reference; the check
        // is not synchronized, but every caller gets the same instance anyway.
        if (liveBgmPlayer == null) {
            liveBgmPlayer = ZegoLiveBGMPlayerImpl.getInstance();
        }
        return liveBgmPlayer;
    }

    @Override
    public IXmSoundEffectPlayer getSoundEffectPlayer() {
        // Same lazy pattern as above, for the sound-effect singleton.
        if (soundEffectPlayer == null) {
            soundEffectPlayer = SoundEffectPlayerImpl.getInstance();
        }
        return soundEffectPlayer;
    }

    @Override
    public void setVoiceChangerType(VoiceChangerType voiceChangerType) {
        ZegoVoiceChangerType changerType;
        // A switch on a null enum throws NullPointerException, so a null type never reaches
        // setVoicePreset and the current preset stays as it was.
        switch (voiceChangerType) {
            case ELUSIVE:
                changerType = ZegoVoiceChangerType.ELUSIVE; // 空灵
                break;
            case AI_ROBOT:
                changerType = ZegoVoiceChangerType.AI_ROBOT; // AI机器人
                break;
            case CLEAR:
                changerType = ZegoVoiceChangerType.CLEAR; // 清晰
                break;
            case FEMALE_ENERGETIC:
                changerType = ZegoVoiceChangerType.FEMALE_ENERGETIC; // 女声元气
                break;
            case FEMALE_FRESH:
                changerType = ZegoVoiceChangerType.FEMALE_FRESH; // 甜美女声
                break;
            case FOREIGNER:
                changerType = ZegoVoiceChangerType.FOREIGNER; // 歪果仁
                break;
            case FULLNESS:
                changerType = ZegoVoiceChangerType.FULLNESS; // 饱满圆润
                break;
            case HIGHLY_RESONANT:
                changerType = ZegoVoiceChangerType.HIGHLY_RESONANT; // 共鸣高亢
                break;
            case LOUD_CLEAR:
                changerType = ZegoVoiceChangerType.LOUD_CLEAR; // 洪亮清晰
                break;
            case MUFFLED:
                changerType = ZegoVoiceChangerType.MUFFLED; // 低沉厚重
                break;
            case MALE_MAGNETIC:
                changerType = ZegoVoiceChangerType.MALE_MAGNETIC; // 磁性男声
                break;
            case MEN_TO_CHILD:
                changerType = ZegoVoiceChangerType.MEN_TO_CHILD; // 男声变童声
                break;
            case MINION:
                changerType = ZegoVoiceChangerType.MEN_TO_CHILD; // 小黄人
                break;
            case MEN_TO_WOMEN:
                changerType = ZegoVoiceChangerType.MEN_TO_WOMEN; // 男声变女声
                break;
            case OPTIMUS_PRIME:
                changerType = ZegoVoiceChangerType.OPTIMUS_PRIME; // 擎天柱
                break;
            case RICHNESS:
                changerType = ZegoVoiceChangerType.RICHNESS; // 丰富
                break;
            case ROUNDNESS:
                changerType = ZegoVoiceChangerType.ROUNDNESS; // 醇厚圆润
                break;
            case DICTIONARIES:
                changerType = ZegoVoiceChangerType.DICTIONARIES; // 字典
                break;
            case WOMEN_TO_CHILD:
                changerType = ZegoVoiceChangerType.WOMEN_TO_CHILD; // 女声变童声
                break;
            case WOMEN_TO_MEN:
                changerType = ZegoVoiceChangerType.WOMEN_TO_MEN; // 女声变男声
                break;
            // Any enum constant not listed above lands here and turns voice changing off rather
            // than keeping the previous preset.
            default:
                changerType = ZegoVoiceChangerType.CHANGER_OFF; // 无功效
        }
        // The preset is applied through a static call, so this manager keeps no record of which
        // type is active.
        ZegoAudioProcessing.setVoicePreset(changerType);
    }

    @Override
    public void setVoiceReverbType(VoiceReverbType voiceReverbType) {
        ZegoVoiceReverbType reverbType;
        // As with the voice changer, a null type throws before any preset is applied.
        switch (voiceReverbType) {
            case BASEMENT:
                reverbType = ZegoVoiceReverbType.BASEMENT; // 地下室
                break;
            case GRAMOPHONE:
                reverbType = ZegoVoiceReverbType.GRAMOPHONE; // 留声机
                break;
            case HIPHOP:
                reverbType = ZegoVoiceReverbType.HIPHOP; // 嘻哈
                break;
            case KTV:
                reverbType = ZegoVoiceReverbType.KTV; // KTV
                break;
            case MISTY:
                reverbType = ZegoVoiceReverbType.MISTY; // 迷雾
                break;
            case POPULAR:
                reverbType = ZegoVoiceReverbType.POPULAR; // 流行
                break;
            case RECORDING_STUDIO:
                reverbType = ZegoVoiceReverbType.RECORDING_STUDIO; // 录音棚
                break;
            case ROCK:
                reverbType = ZegoVoiceReverbType.ROCK; // 摇滚
                break;
            case SOFT_ROOM:
                reverbType = ZegoVoiceReverbType.SOFT_ROOM; // 软包房
                break;
            case THREE_DIMENSIONAL_VOICE:
                reverbType = ZegoVoiceReverbType.THREE_DIMENSIONAL_VOICE; //三维人声
                break;
            case VOCAL_CONCERT:
                reverbType = ZegoVoiceReverbType.VOCAL_CONCERT; // 人声演唱会
                break;
            case WARM_CLUB:
                reverbType = ZegoVoiceReverbType.WARM_CLUB; // 温暖的俱乐部
                break;
            case CONCERT_HALL:
                reverbType = ZegoVoiceReverbType.CONCERT_HALL; // 音乐厅
                break;
            case LARGE_AUDITORIUM:
                reverbType = ZegoVoiceReverbType.LARGE_AUDITORIUM; // 大礼堂
                break;
            // Unlisted constants switch reverb off.
            default:
                reverbType = ZegoVoiceReverbType.OFF; // 无功效
                break;
        }
        // Applied statically; reverb and voice changer are set by separate calls, so changing one
        // does not reset the other.
        ZegoAudioProcessing.setReverbPreset(reverbType);
    }
}
