/*
 * Caches the opening bytes of one media URI ahead of playback. PureCache.preload queues this task
 * on its single preload thread, and run pulls up to 512 KiB through the given CacheDataSource so
 * that the cache holds them.
 */
package com.ximalaya.ting.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PreloadTask implements Runnable {
    final PureCache manager;
    final CacheDataSource cacheSource;
    final Uri uri;

    PreloadTask(PureCache manager, Uri uri, CacheDataSource cacheSource) {
        this.manager = manager;
        this.uri = uri;
        this.cacheSource = cacheSource;
    }

    @Override
    public void run() {
        XmLogger2.log("MediaCacheManager", "preload url : " + uri.toString());
        // The range is offset 0 with a length of 524288 bytes (512 * 1024), the same as
        // PureCache's PRELOAD_SIZE.
        DataSpec dataSpec = new DataSpec(uri, 0, 524288L);
        CacheWriter cacheWriter = new CacheWriter(cacheSource, dataSpec, true, new byte[524288], null);
        try {
            // A failure is printed and the task simply ends.
            cacheWriter.cache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
