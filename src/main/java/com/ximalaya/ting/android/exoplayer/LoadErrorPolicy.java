/*
 * Load error handling policy that keeps the player it serves in a final field.
 */
package com.ximalaya.ting.android.exoplayer;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * The player's load error policy.
 */
class LoadErrorPolicy implements LoadErrorHandlingPolicy {
    final XmExoMediaPlayer player;

    LoadErrorPolicy(XmExoMediaPlayer player) {
        this.player = player;
    }
}
