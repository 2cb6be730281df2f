// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the extractors factory (the platform player parses the media).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
