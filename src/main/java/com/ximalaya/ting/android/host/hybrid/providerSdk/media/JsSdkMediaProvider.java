/*
 * Exposes the host's media features to web pages as JS SDK calls by binding each method name a
 * page can invoke to the action class that serves it. The names cover recording (start, pause,
 * resume, stop, register), playback of recorded voice, general audio playback with its own
 * register call, and plain or sliced file upload. Only the start-record entry uses a class from
 * this package; every other binding comes from the shared host action packages.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.media;

import com.ximalaya.ting.android.host.hybrid.provider.file.SliceUploadFileAction;
import com.ximalaya.ting.android.host.hybrid.provider.file.UploadFileAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.PauseAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.PlayAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.RegisterAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.ResumeAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.audio.StopAudioAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PauseRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PauseVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.PlayVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.RegisterRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.ResumeRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.ResumeVoiceAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.StopRecordAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.reocrd.StopVoiceAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

public class JsSdkMediaProvider extends BaseJsSdkProvider
{

    /**
     * All bindings are made at construction; each string is the method name a page sends, so
     * renaming one breaks any page that still calls the old name.
     */
    public JsSdkMediaProvider()
    {
        // startRecord maps to the local subclass rather than to a class in the shared record
        // package.
        addAction("startRecord", JsSdkStartRecordAction.class);
        addAction("pauseRecord", PauseRecordAction.class);
        addAction("resumeRecord", ResumeRecordAction.class);
        addAction("stopRecord", StopRecordAction.class);
        addAction("registerRecord", RegisterRecordAction.class);
        addAction("playVoice", PlayVoiceAction.class);
        addAction("stopVoice", StopVoiceAction.class);
        addAction("pauseVoice", PauseVoiceAction.class);
        addAction("resumeVoice", ResumeVoiceAction.class);
        addAction("playAudio", PlayAudioAction.class);
        addAction("stopAudio", StopAudioAction.class);
        addAction("pauseAudio", PauseAudioAction.class);
        addAction("resumeAudio", ResumeAudioAction.class);
        addAction("registerAudio", RegisterAudioAction.class);
        addAction("uploadFile", UploadFileAction.class);
        addAction("sliceUploadFile", SliceUploadFileAction.class);
    }
}
