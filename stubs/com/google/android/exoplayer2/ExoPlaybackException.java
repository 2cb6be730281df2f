// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the playback error; a source error wraps the IOException.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;
    public final int rendererFormatSupport;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
        this.rendererFormatSupport = 4;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public static ExoPlaybackException createForUnexpected(RuntimeException cause) {
        return new ExoPlaybackException(TYPE_UNEXPECTED, cause);
    }

    /**
     * A non-source error throws ClassCastException here, not the real class's
     * IllegalStateException.
     */
    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
