/*
 * Gives hybrid pages the media actions: the constructor pairs twenty action names with handler
 * classes and does nothing more. The names fall into three groups, each backed by its own
 * subpackage: background audio, page audio, and recording together with the recorded voice. The
 * background and plain audio groups share the verbs pause, play, register, resume and stop, so the
 * name's suffix alone tells them apart.
 */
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
 * "media" 服务：音频播放、后台音频、录音和录音回放。
 */
public class MediaProvider extends ActionProvider {

    public MediaProvider() {
        super();
        // Background-audio group, with classes from the backgroundaudio subpackage; each name
        // carries "Background", which keeps it distinct from its counterpart in the audio group
        // below.
        addAction("pauseBackgroundAudio", PauseBackgroundAudioAction.class);
        addAction("playBackgroundAudio", PlayBackgroundAudioAction.class);
        addAction("registerBackgroundAudio", RegisterBackgroundAudioAction.class);
        addAction("resumeBackgroundAudio", ResumeBackgroundAudioAction.class);
        addAction("stopBackgroundAudio", StopBackgroundAudioAction.class);
        // Audio group, with classes from the audio subpackage: the same five verbs as above,
        // without "Background".
        addAction("pauseAudio", PauseAudioAction.class);
        addAction("playAudio", PlayAudioAction.class);
        addAction("registerAudio", RegisterAudioAction.class);
        addAction("resumeAudio", ResumeAudioAction.class);
        addAction("stopAudio", StopAudioAction.class);
        // Recording group, all from the reocrd subpackage: the Record names and the Voice names
        // are separate sets, each with its own class per verb, and addRecordText has no
        // counterpart in the other two groups.
        addAction("addRecordText", AddRecordTextAction.class);
        addAction("pauseRecord", PauseRecordAction.class);
        // pauseVoice, playVoice, resumeVoice and stopVoice are interleaved with the Record names
        // here, but each still maps to its own Voice class.
        addAction("pauseVoice", PauseVoiceAction.class);
        addAction("playVoice", PlayVoiceAction.class);
        addAction("registerRecord", RegisterRecordAction.class);
        addAction("resumeRecord", ResumeRecordAction.class);
        addAction("resumeVoice", ResumeVoiceAction.class);
        addAction("startRecord", StartRecordAction.class);
        addAction("stopRecord", StopRecordAction.class);
        addAction("stopVoice", StopVoiceAction.class);
    }
}
