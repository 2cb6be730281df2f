/*
 * Forwards splash ad SDK callbacks to the welcome ad manager. Clicks and presentation are reported
 * against the manager's current ad, ticks update the countdown label, and both dismissal and
 * having no ad leave for the main screen through skipToMain.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.thirdsdk.gdt.GdtAdError;
import com.ximalaya.ting.android.thirdsdk.gdt.SplashADListener;

class WelComeAdSplashListener implements SplashADListener {

    final WelcomeAdManager manager;

    WelComeAdSplashListener(WelcomeAdManager welcomeAdManager) {
        this.manager = welcomeAdManager;
    }

    @Override
    public void onADClicked() {
        // A click is reported only when OneClickHelper accepts it for the splash container, and
        // the report carries the manager's recorded click coordinates.
        if (OneClickHelper.getInstance().onClick(manager.splashContainer)) {
            AdManager.handlerAdClick(BaseApplication.getMyApplicationContext(), manager.currentAd, AdReportModel.newBuilder("tingClick", "loading").xy(manager.clickX, manager.clickY).build());
        }
    }

    @Override
    public void onADDismissed() {
        manager.skipToMain();
    }

    @Override
    public void onADPresent() {
        if (manager.bottomAdImage != null) {
            manager.bottomAdImage.setVisibility(View.VISIBLE);
        }
        // The show report is tagged with the loading position and the manager's current show type.
        AdManager.adRecord(BaseApplication.getMyApplicationContext(), manager.currentAd, AdReportModel.newBuilder("tingShow", "loading").showType(manager.getShowType()).build());
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (manager.countDownText != null) {
            // Milliseconds are rounded to the nearest second, so 2600 ms shows 3 and 2400 ms shows
            // 2.
            manager.countDownText.setText(manager.getStringById(R.string.host_wel_ad_over) + Math.round(millisUntilFinished / 1000f));
            manager.countDownText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoAD(GdtAdError adError) {
        manager.skipToMain();
    }

    @Override
    public void onADExposure() {
    }
}
