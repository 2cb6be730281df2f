/*
 * Copies the click position reported by AdClickPercentView into WelcomeAdManager's clickX and
 * clickY, which CloseAdClickListener later puts into its close-ad report.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.view.ad.AdClickPercentView;

class ClickPercentListener implements AdClickPercentView.ClickPercentCallBack {

    final WelcomeAdManager welcomeAdManager;

    ClickPercentListener(WelcomeAdManager welcomeAdManager) {
        this.welcomeAdManager = welcomeAdManager;
    }

    @Override
    public void clickPercent(float x, float y) {
        this.welcomeAdManager.clickX = x;
        this.welcomeAdManager.clickY = y;
    }
}
