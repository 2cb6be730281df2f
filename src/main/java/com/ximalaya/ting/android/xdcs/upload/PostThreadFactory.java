/*
 * Thread factory that gives each upload pool thread the fixed name xdcs_post_thread, which makes
 * it easy to find in thread dumps and logs.
 */
package com.ximalaya.ting.android.xdcs.upload;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class PostThreadFactory implements ThreadFactory {
    final XDCSErrorUploadManager manager;

    PostThreadFactory(XDCSErrorUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "xdcs_post_thread");
    }
}
