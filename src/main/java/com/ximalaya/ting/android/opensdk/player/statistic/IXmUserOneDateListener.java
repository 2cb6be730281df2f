package com.ximalaya.ting.android.opensdk.player.statistic;

/**
 * Follows the playback to add up how long the user listened today.
 */
public interface IXmUserOneDateListener {

    void onPlayStart(int pos, boolean complete);

    void onPlayProgress(int currPos, int duration, boolean complete);

    void onPlayStop();

    void onSeekComplete(int duration);

    void onSoundSwitch();

    void release();
}
