// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the cache index database provider.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider {
    private final Context context;

    public ExoDatabaseProvider(Context context) {
        this.context = context;
    }
}
