// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the live window error.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
