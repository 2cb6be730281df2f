// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the track selections (only named in a listener).
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
