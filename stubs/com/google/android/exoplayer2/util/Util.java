// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): its helpers: the content type of a path and whether a uri is a local file.
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.text.TextUtils;

public final class Util {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private Util() {
    }

    public static int inferContentType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase();
        if (name.endsWith(".mpd")) {
            return TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return TYPE_HLS;
        } else if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return TYPE_SS;
        }
        return TYPE_OTHER;
    }

    public static boolean isLocalFileUri(Uri uri) {
        String scheme = uri.getScheme();
        return TextUtils.isEmpty(scheme) || "file".equals(scheme);
    }
}
