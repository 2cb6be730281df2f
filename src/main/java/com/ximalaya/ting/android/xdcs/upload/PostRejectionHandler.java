/*
 * Rejection handler for the upload pool. When the single worker is busy and the 30-slot queue is
 * full, the rejected task is logged at error level and dropped, not run or retried.
 */
package com.ximalaya.ting.android.xdcs.upload;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class PostRejectionHandler implements RejectedExecutionHandler {
    final XDCSErrorUploadManager manager;

    PostRejectionHandler(XDCSErrorUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Log.e("XDCSErrorUploadManager", "xdcs_post_thread task is rejected ");
    }
}
