/*
 * Delivers a download failure to the callback held by its DownloadCallbackImpl, with the
 * downloader's what code and the exception message, or an empty string when no exception was
 * given.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mp4background;

class DownloadErrorTask implements Runnable {
    private final DownloadCallbackImpl owner;
    final Exception error;
    final int what;

    DownloadErrorTask(DownloadCallbackImpl downloadCallbackImpl, int what, Exception e) {
        owner = downloadCallbackImpl;
        this.what = what;
        error = e;
    }

    @Override
    public void run() {
        owner.callback.onError(what, error == null ? "" : error.getMessage());

    }
}
