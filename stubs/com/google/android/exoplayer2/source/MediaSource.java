// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a media source: the uri the platform player opens.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
