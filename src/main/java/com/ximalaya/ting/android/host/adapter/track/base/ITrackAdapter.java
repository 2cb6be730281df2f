package com.ximalaya.ting.android.host.adapter.track.base;

import android.view.View;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

/**
 * A list of sounds that follows the player (play state, sound ads) and lets the user play and download its items.
 */
public interface ITrackAdapter extends IXmPlayerStatusListener, IXmAdsStatusListener {

    /** Whether track may be downloaded from this list. */
    boolean canDownload(Track track);

    /** Downloads track; clickTarget is the view that was tapped. */
    void download(Track track, View clickTarget);

    /** Plays track, or pauses it when it is the one playing. */
    void play(Track track, boolean isFromStart, boolean hasConfirmed, View clickTarget);

    /** Whether playing track must wait for the user to log in. */
    boolean shouldLogin(Track track);
}
