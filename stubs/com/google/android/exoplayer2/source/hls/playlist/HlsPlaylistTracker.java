// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the HLS playlist tracker.
package com.google.android.exoplayer2.source.hls.playlist;

import java.io.IOException;

public interface HlsPlaylistTracker {
    boolean isLive();

    interface Factory {
    }

    final class PlaylistStuckException extends IOException {
        public PlaylistStuckException(String url) {
            super(url);
        }
    }
}
