/*
 * Receives the result of one upload and deletes the uploaded cache file only on status 200 with
 * error code 0. Any other result is logged and the file stays on disk.
 */
package com.brilelia.ting.android.statisticsservice.cache;

import android.util.Log;

import java.io.File;

/**
 * Statistics upload result callback
 */
class UploadCallback implements AbstractStatisticsService.UploadListener {

    final CacheUploadThread owner;
    final File file;

    UploadCallback(CacheUploadThread owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onUploadResult(int serviceStatusCode, int errCode) {
        if (serviceStatusCode == 200 && errCode == 0) {
            owner.service.cache.delete(file);
        } else {
            Log.i("statistics", "upload failed with " + serviceStatusCode);
        }
    }
}
