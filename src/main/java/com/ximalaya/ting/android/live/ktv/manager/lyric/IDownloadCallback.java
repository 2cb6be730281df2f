package com.ximalaya.ting.android.live.ktv.manager.lyric;

import java.io.File;

/**
 * Result of downloading a song's lyric file.
 */
public interface IDownloadCallback {
    void onDownloadSuccess(File lyricFile);

    void onDownloadError(int what, String msg);
}
