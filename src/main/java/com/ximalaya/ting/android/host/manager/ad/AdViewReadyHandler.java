/*
 * Ready handler for the welcome ad view. It shows the Wi-Fi-loaded tag if there is one; for show
 * style 10 it re-anchors the tag to the bottom of the video view instead of the parent's bottom.
 * It then tells the manager the ad is ready.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.R;

class AdViewReadyHandler implements IHandleOk{

    final WelcomeAdManager manager;
    AdViewReadyHandler(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReady() {

        if (manager.wifiLoadedTag != null) {
            manager.wifiLoadedTag.setVisibility(View.VISIBLE);

            if (manager.currentAd.getShowstyle() == 10) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) manager.wifiLoadedTag.getLayoutParams();
                // Passing 0 removes the parent-bottom rule, so the tag is not anchored to both
                // bottoms at once.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main_ad_video);
                manager.wifiLoadedTag.setLayoutParams(lp);
            }
        }

        manager.onAdReady();
    }

}
