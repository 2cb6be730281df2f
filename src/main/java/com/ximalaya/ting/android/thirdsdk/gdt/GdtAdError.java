package com.ximalaya.ting.android.thirdsdk.gdt;

/**
 * Why the splash ad was not shown (stand-in for the ad SDK's splash error).
 */
public class GdtAdError extends AdError {
    public GdtAdError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
