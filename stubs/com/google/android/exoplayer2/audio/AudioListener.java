// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the audio listener: told the audio session id of the platform player.
package com.google.android.exoplayer2.audio;

public interface AudioListener {
    default void onAudioSessionId(int audioSessionId) {
    }
}
