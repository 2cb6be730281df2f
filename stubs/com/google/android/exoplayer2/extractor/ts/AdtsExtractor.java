// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the flags of the ADTS extractor.
package com.google.android.exoplayer2.extractor.ts;

public final class AdtsExtractor {
    public static final int FLAG_ENABLE_CONSTANT_BITRATE_SEEKING = 1;

    private AdtsExtractor() {
    }
}
