/*
 * Gives OkHttp a new HttpEventListener for every call, so one request's event state is never
 * shared with another.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.EventListener;

final class NetworkPerformanceEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(@NonNull Call call) {
        return new HttpEventListener();
    }
}
