package com.ximalaya.ting.android.thirdsdk.gdt;

/**
 * How native ads are fetched (stand-in for the ad SDK's setting).
 */
public enum NativeAdMode {
    Inner,
    Outer
}
