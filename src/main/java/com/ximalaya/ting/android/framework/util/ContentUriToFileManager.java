package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.net.Uri;

/**
 * The file a content uri (e.g. one a file chooser gave) stands for.
 */
public class ContentUriToFileManager {
    private static final ContentUriToFileManager INSTANCE = new ContentUriToFileManager();

    public static ContentUriToFileManager getInstance() {
        return INSTANCE;
    }

    public String getFilePathFromUrl(Context context, Uri uri) {
        return FileProviderUtil.getFilePathFromUri(uri);
    }
}
