// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a media item (only named in a listener).
package com.google.android.exoplayer2;

public final class MediaItem {
}
