// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the playback statistics listener (no events are sent).
package com.google.android.exoplayer2.analytics;

public final class PlaybackStatsListener implements AnalyticsListener {
}
