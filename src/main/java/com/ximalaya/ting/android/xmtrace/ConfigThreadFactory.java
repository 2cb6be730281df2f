/*
 * Creates threads that all share one fixed name marking them as the trace config download thread.
 */
package com.ximalaya.ting.android.xmtrace;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class ConfigThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "埋点配置文件下载线程");
    }
}
