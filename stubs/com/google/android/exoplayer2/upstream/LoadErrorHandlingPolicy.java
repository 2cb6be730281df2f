// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the load error policy (the platform player retries by itself).
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {
}
