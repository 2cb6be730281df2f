// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the RTMP data source extension.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.BaseDataSource;

public final class RtmpDataSource extends BaseDataSource {
    public RtmpDataSource() {
    }
}
