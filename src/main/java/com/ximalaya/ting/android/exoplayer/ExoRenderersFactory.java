/*
 * Default renderers factory built on the given context, which also keeps the player it was made
 * for.
 */
package com.ximalaya.ting.android.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/**
 * The player's renderers factory.
 */
public class ExoRenderersFactory extends DefaultRenderersFactory {
    final XmExoMediaPlayer player;

    public ExoRenderersFactory(XmExoMediaPlayer player, Context context) {
        super(context);
        this.player = player;
    }
}
