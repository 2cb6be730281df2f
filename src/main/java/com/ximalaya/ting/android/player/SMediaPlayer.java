package com.ximalaya.ting.android.player;

import android.content.Context;

/**
 * A player for short sounds, played through the platform player.
 */
public class SMediaPlayer extends XMediaPlayer {

    public SMediaPlayer(Context context) {
        super(context);
    }
}
