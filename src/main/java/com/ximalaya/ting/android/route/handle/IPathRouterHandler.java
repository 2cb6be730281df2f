package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

/**
 * Handles the uris of one path.
 */
public interface IPathRouterHandler {
    void handleUri(Uri uri);
}
