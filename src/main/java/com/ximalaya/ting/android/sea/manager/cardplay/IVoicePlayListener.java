/*
 * Receives playback events for a card voice, each with the IVoiceSource that CardVoicePlayer was
 * playing when its player reported the event.
 */
package com.ximalaya.ting.android.sea.manager.cardplay;

public interface IVoicePlayListener {
    void onPlayComplete(IVoiceSource iVoiceSource);

    void onPlayError(IVoiceSource iVoiceSource);

    void onPlayPause(IVoiceSource iVoiceSource);

    void onPlayStart(IVoiceSource iVoiceSource);

    void onPlayStop(IVoiceSource iVoiceSource);
}
