// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the timeline (only named in a listener).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
