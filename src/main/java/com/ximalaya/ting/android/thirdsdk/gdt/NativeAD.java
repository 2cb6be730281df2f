package com.ximalaya.ting.android.thirdsdk.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the third-party ad network's native ads: this build has no ad network, so asking for
 * ads tells the listener (on the main thread) that there are none.
 */
public class NativeAD {
    /**
     * How a native ad request goes.
     */
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError adError);
    }

    private final NativeAdListener listener;
    private NativeAdMode mode = NativeAdMode.Inner;

    public NativeAD(Context context, String appId, String placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void setMode(NativeAdMode mode) {
        this.mode = mode;
    }

    /**
     * Asks for the given number of ads.
     */
    public void setAdCount(int count) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(GdtSplashAd.ERROR_NO_AD_NETWORK, "no ad network"));
            }
        });
    }
}
