// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): stream metadata (only named in a listener).
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
