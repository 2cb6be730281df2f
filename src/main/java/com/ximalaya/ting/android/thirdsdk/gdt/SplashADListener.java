package com.ximalaya.ting.android.thirdsdk.gdt;

/**
 * How a splash ad goes (stand-in for the ad SDK's listener).
 */
public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(GdtAdError adError);
}
