/*
 * Releases the bookkeeping for one animation download once it ends: on success or error it removes
 * the url and the task that GiftAnimationSourceCache recorded before starting the download, so a
 * later preload can request that url again.
 */
package com.ximalaya.ting.android.live.common.lib.gift.cache;

import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadTask;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.IDownLoadCallback;
import com.ximalaya.ting.android.xmutil.Logger;

import org.jetbrains.annotations.NotNull;

final class AnimDownloadCallback implements IDownLoadCallback {
    /**
     * The same url string that was passed to addDownloadingUrl; removal matches it by equals.
     */
    final String downloadKey;
    final AnimResDownLoadTask task;

    AnimDownloadCallback(String downloadKey, AnimResDownLoadTask task) {
        this.downloadKey = downloadKey;
        this.task = task;
    }

    @Override
    public void onError(int errorStatus, @NotNull Exception ex) {

        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(downloadKey);
        GiftAnimationSourceCache.getInstance().removeDownloadTask(task);
        Logger.i(GiftAnimationSourceCache.TAG, "downLoadTask " + downloadKey + " onError!");
    }

    /**
     * Progress is ignored; only the end of a download changes cache state.
     */
    @Override
    public void onProgress(long done, long total) {
    }

    @Override
    public void onSuccess(@NotNull AnimResDownLoadModel animModel2) {
        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(downloadKey);
        GiftAnimationSourceCache.getInstance().removeDownloadTask(task);
        Logger.i(GiftAnimationSourceCache.TAG, "downLoadTask " + downloadKey + " onSuccess");

    }
}
