/*
 * Listener for a native ad load. On no ad, an error, or an empty list or null first entry, it
 * tells the manager to skip to the main screen. Otherwise it picks a non-app ad, stores it on the
 * manager as the current native data, and preloads its image with an exposure handler.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.thirdsdk.gdt.AdError;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeAD;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;

import java.util.List;

class NativeAdLoadListener implements NativeAD.NativeAdListener{

    final WelcomeAdManager manager;
    NativeAdLoadListener(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (ToolUtil.isEmptyCollects(list) || list.get(0) == null) {
            manager.skipToMain();
            return;
        }
        NativeADDataRef normalAd = null;
        // The loop keeps overwriting, so the last non-app ad wins: [app, x, y] picks y. If every
        // ad is an app ad, the manager skips to main.
        for (NativeADDataRef p : list) {
            if (!p.isAPP()) {
                normalAd = p;
            }
        }
        if (normalAd == null) {
            manager.skipToMain();
            return;
        }
        //更新当前广告数据
        manager.nativeAdData = normalAd;
        String imageUrl = normalAd.getImgUrl();
        Advertis.checkAdSourceIsThirdPath(imageUrl);
        manager.preloadAdImage(imageUrl, new AdExposureHandler(NativeAdLoadListener.this));
    }

    @Override
    public void onNoAD(AdError adError) {
        manager.skipToMain();
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        manager.skipToMain();
    }
}
