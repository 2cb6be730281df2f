package com.ximalaya.ting.android.thirdsdk.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the third-party ad network's splash ad: this build has no ad network, so the listener
 * is told at once (on the main thread) that there is no ad.
 */
public class GdtSplashAd {
    public static final int ERROR_NO_AD_NETWORK = 5004;

    public GdtSplashAd(Activity activity, ViewGroup container, View skipView, String appId, String placementId,
                       final SplashADListener listener, int fetchDelay) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new GdtAdError(ERROR_NO_AD_NETWORK, "no ad network"));
            }
        });
    }
}
