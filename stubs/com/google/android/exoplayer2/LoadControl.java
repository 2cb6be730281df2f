// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the load control (the platform player buffers by itself).
package com.google.android.exoplayer2;

public interface LoadControl {
}
