package com.ximalaya.ting.android.host.hybrid.provider.media;

import com.ximalaya.ting.android.host.hybrid.provider.media.audio.PauseAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.PlayAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.RegisterAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.ResumeAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.StopAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio.PauseBackgroundAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio.PlayBackgroundAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio.RegisterBackgroundAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio.ResumeBackgroundAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio.StopBackgroundAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.AddRecordTextAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PauseRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PauseVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PlayVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.RegisterRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.ResumeRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.ResumeVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.StartRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.StopRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.StopVoiceAction;
import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "media" actions: audio, background audio, recording and voice playback.
 */
public class MediaProvider extends ActionProvider {

    public MediaProvider() {
        addAction("playAudio", PlayAudioAction.class);
        addAction("pauseAudio", PauseAudioAction.class);
        addAction("resumeAudio", ResumeAudioAction.class);
        addAction("stopAudio", StopAudioAction.class);
        addAction("registerAudio", RegisterAudioAction.class);
        addAction("playBackgroundAudio", PlayBackgroundAudioAction.class);
        addAction("pauseBackgroundAudio", PauseBackgroundAudioAction.class);
        addAction("resumeBackgroundAudio", ResumeBackgroundAudioAction.class);
        addAction("stopBackgroundAudio", StopBackgroundAudioAction.class);
        addAction("registerBackgroundAudio", RegisterBackgroundAudioAction.class);
        addAction("startRecord", StartRecordAction.class);
        addAction("pauseRecord", PauseRecordAction.class);
        addAction("resumeRecord", ResumeRecordAction.class);
        addAction("stopRecord", StopRecordAction.class);
        addAction("registerRecord", RegisterRecordAction.class);
        addAction("addRecordText", AddRecordTextAction.class);
        addAction("playVoice", PlayVoiceAction.class);
        addAction("pauseVoice", PauseVoiceAction.class);
        addAction("resumeVoice", ResumeVoiceAction.class);
        addAction("stopVoice", StopVoiceAction.class);
    }
}
