// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the default extractors factory; its flags are kept.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    private int adtsFlags;

    public synchronized DefaultExtractorsFactory setAdtsExtractorFlags(int flags) {
        this.adtsFlags = flags;
        return this;
    }
}
