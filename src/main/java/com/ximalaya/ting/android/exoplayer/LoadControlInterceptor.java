package com.ximalaya.ting.android.exoplayer;

/**
 * Asked by live loading whether it should stop loading for now.
 */
public interface LoadControlInterceptor {
    boolean shouldStopLoading();
}
