package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * A player status listener that also hears about fetching the play url and the end of an
 * audition.
 */
public interface IXmPlayerStatusListenerExtension extends IXmPlayerStatusListener {
    void onRequestPlayUrlBegin();

    void onRequestPlayUrlSuccess();

    void onRequestPlayUrlError(int code, String message);

    void onAudioAuditionOver(Track track);
}
