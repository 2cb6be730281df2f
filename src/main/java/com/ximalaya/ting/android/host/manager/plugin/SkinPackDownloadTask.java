/*
 * Download task for a skin pack that, on success, records the local file path in the SkinInfo,
 * saves it to the cache and tells an optional Callback; failure only calls onFailDownload. It
 * cannot be paused or retried and ignores start, progress and stop events.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.content.Context;
import android.os.Environment;

import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.model.setting.SkinInfo;

import java.io.File;

public class SkinPackDownloadTask extends BaseDownloadTask {

    private final Context context;
    private final SkinInfo skinInfo;
    private final String localFileName;
    private Callback callback;

    public SkinPackDownloadTask(Context context, SkinInfo skinInfo) {
        this.context = context;
        this.skinInfo = skinInfo;
        // The timestamp file name is fixed once here, so getLocalName and getLocalFilePath give
        // the same path on every call.
        this.localFileName = (System.currentTimeMillis() + ".skin");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public boolean pauseable() {
        return false;
    }

    @Override
    public boolean retryable() {
        return false;
    }

    @Override
    public String getDownloadUrl() {
        return skinInfo.skinUrl;
    }

    @Override
    public String getLocalName() {
        return this.localFileName;
    }

    @Override
    public String getLocalPath() {
        // Uses ting/skins on external storage when it is mounted, else a skins folder under the
        // app's internal files directory.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() + "/ting/skins"
                : new File(context.getFilesDir(), "skins").getAbsolutePath();
    }

    @Override
    public void handleCompleteDownload() {
        // localUrl is set before saveToCache so the cached info carries the downloaded file's
        // path.
        this.skinInfo.localUrl = getLocalFilePath();
        this.skinInfo.dump();

        SkinInfo.saveToCache(context, this.skinInfo);

        // The callback is optional; without setCallback the result is only saved.
        if (callback != null) {
            callback.onSuccessDownload(this.skinInfo);
        }
    }

    @Override
    public void handleDownloadError(Exception e, int httpErrorCode, int errorType) {
        if (callback != null) {
            callback.onFailDownload(this.skinInfo);
        }
    }

    @Override
    public void handleStartDownload() {

    }

    @Override
    public void handleUpdateDownload(long totalRead, long fileSize) {

    }

    @Override
    public void handleStopDownload() {

    }

    public String getLocalFilePath() {
        return new File(getLocalPath(), getLocalName()).getAbsolutePath();
    }

    public static interface Callback {
        void onSuccessDownload(SkinInfo skinInfo);

        void onFailDownload(SkinInfo skinInfo);
    }
}
