package com.ximalaya.ting.android.exoplayer;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

/**
 * HLS playlist trackers for the player, which keeps the tracker to tell live from static streams.
 */
class PlaylistTrackerFactory implements HlsPlaylistTracker.Factory {
    final XmExoMediaPlayer player;

    PlaylistTrackerFactory(XmExoMediaPlayer player) {
        this.player = player;
    }
}
