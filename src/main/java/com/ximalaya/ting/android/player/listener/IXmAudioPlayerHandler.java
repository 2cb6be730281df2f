package com.ximalaya.ting.android.player.listener;

import android.content.Context;

import com.ximalaya.ting.android.player.XMediaplayerImpl;

/**
 * What XmAudioPlayerManager asks of its owner: the player to use, whether it may cache, and the
 * audio focus and DLNA state.
 */
public interface IXmAudioPlayerHandler {
    XMediaplayerImpl getMediaPlayer(Context context);

    boolean canUseMediaCache();

    boolean isLossAudioFocus();

    void setLossAudioFocus(boolean lossAudioFocus);

    void requestAudioFocusControl();

    boolean isDLNAState();
}
