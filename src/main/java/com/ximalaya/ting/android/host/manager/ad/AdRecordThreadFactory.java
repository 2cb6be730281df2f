/*
 * Thread factory that names every thread it creates ad-record-thread; all other settings are
 * inherited from the creating thread.
 */
package com.ximalaya.ting.android.host.manager.ad;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class AdRecordThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "ad-record-thread");
    }
}
