/*
 * Receives the download outcome for one URL and its caller callback. On success it calls
 * Mp4BackgroundHelper.parse again with the same arguments, which checks the cache file again and
 * reports through that callback. On failure it logs and reports the what and extra codes, then
 * hands a DownloadErrorTask to ThreadUtil.runOrPostToMain, and that task reads the callback back
 * from this object.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DownloadCallbackImpl implements Mp4BackgroundHelper.Mp4BackgroundDownloadTask.DownloadCallback {
    final Mp4BackgroundHelper helper;
    final String mp4Url;
    final IDataCallBack callback;

    DownloadCallbackImpl(Mp4BackgroundHelper mp4BackgroundHelper, String mp4Url, IDataCallBack callback) {
        helper = mp4BackgroundHelper;
        this.mp4Url = mp4Url;
        this.callback = callback;
    }

    @Override
    public void onSuccessDownload() {
        LiveHelper.Logger2.log("Mp4Background", "parse,  downLoad onSuccess");
        helper.parse(mp4Url, callback);
    }

    @Override
    public void onFailDownload(Exception e, int what, int extra) {
        LiveHelper.Logger2.log("Mp4Background", "parse,  downLoad onError, what = " + what + " extra = " + extra);
        helper.reportError("onFailDownload,  mp4Url = " + mp4Url + " what = " + what + " extra = " + extra);
        ThreadUtil.runOrPostToMain(new DownloadErrorTask(this, what, e));
    }
}
