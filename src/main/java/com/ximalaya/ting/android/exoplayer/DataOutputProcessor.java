package com.ximalaya.ting.android.exoplayer;

import com.ximalaya.ting.android.player.XMediaPlayer.OnPlayDataOutputListener;

/**
 * Holds the listener that decoded play data is handed to.
 */
public class DataOutputProcessor {
    private volatile OnPlayDataOutputListener listener;

    public void setListener(OnPlayDataOutputListener listener) {
        this.listener = listener;
    }

    public OnPlayDataOutputListener getListener() {
        return listener;
    }
}
