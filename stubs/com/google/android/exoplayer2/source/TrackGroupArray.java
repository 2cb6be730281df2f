// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the track groups (only named in a listener).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
