/*
 * Creates plain threads that share one fixed name marking them as the trace data upload thread;
 * every other thread setting is inherited from the thread that calls newThread.
 */
package com.ximalaya.ting.android.xmtrace;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class UploadThreadFactory implements ThreadFactory {
    final XMTraceApi api;

    UploadThreadFactory(XMTraceApi api) {
        this.api = api;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "上传埋点数据线程");
    }
}
