// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the analytics listener (no events are sent).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
}
