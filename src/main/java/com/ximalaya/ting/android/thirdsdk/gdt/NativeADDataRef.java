package com.ximalaya.ting.android.thirdsdk.gdt;

import android.view.View;

/**
 * A native ad the ad network gave (stand-in for the ad SDK's ad data).
 */
public interface NativeADDataRef {
    String getTitle();

    String getImgUrl();

    boolean isAPP();

    /**
     * The state of the advertised app's download or install.
     */
    int getAPPStatus();

    void onClicked(View view);

    /** Reports that the ad was shown in this view. */
    void onExposured(android.widget.ImageView view);
}
