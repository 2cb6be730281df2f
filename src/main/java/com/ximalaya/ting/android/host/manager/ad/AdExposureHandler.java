/*
 * When the owning listener's native ad data exists, onReady reports the ad image as exposed and
 * records the video hint as shown.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class AdExposureHandler implements IHandleOk {

    final NativeAdLoadListener holder;

    AdExposureHandler(NativeAdLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onReady() {
        if (holder.manager.nativeAdData != null) {
            holder.manager.nativeAdData.onExposured(holder.manager.adImage);
            holder.manager.videoHintShown = true;
        }
    }
}
