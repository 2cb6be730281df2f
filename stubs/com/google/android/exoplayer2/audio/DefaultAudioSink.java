// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the audio sink (the platform player writes the audio).
package com.google.android.exoplayer2.audio;

public final class DefaultAudioSink {
}
