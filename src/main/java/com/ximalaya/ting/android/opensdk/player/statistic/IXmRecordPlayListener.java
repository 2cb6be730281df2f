/*
 * Callbacks for building listening records from playback: start receives the Track, a switch
 * receives the previous and current models, and progress gives the current position against the
 * duration.
 */
package com.ximalaya.ting.android.opensdk.player.statistic;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Playback events for listening records; positions are in milliseconds.
 */
public interface IXmRecordPlayListener {
    void onPlayStart(Track sound);

    void onPlayPause();

    void onPlayStop();

    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

    void onSoundPlayComplete();

    void onPlayProgress(int currPos, int duration);
}
