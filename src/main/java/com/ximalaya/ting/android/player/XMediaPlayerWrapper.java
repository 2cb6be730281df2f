package com.ximalaya.ting.android.player;

import android.content.Context;

/**
 * The player the sound player service makes when it does not use ExoPlayer; it plays through the
 * platform player whatever the flags ask (see XMediaPlayer).
 */
public class XMediaPlayerWrapper extends XMediaPlayer {

    public XMediaPlayerWrapper(Context context, boolean useOwnDecoder, boolean useSystemPlayer) {
        super(context, useOwnDecoder);
    }
}
