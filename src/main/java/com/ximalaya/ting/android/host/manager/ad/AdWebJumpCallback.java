/*
 * Web-jump hook that fills the given intent before returning false. It adds the URL bundle, the
 * external, landscape and share flags taken from the ad, and WebActivity as the target class. With
 * a null ad, only the bundle and class are set.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

class AdWebJumpCallback implements AdManager.IGoMyWebCallBack {

    final Intent intent;

    final WelcomeAdManager manager;
    AdWebJumpCallback(WelcomeAdManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public boolean goMyWeb(Advertis ad, String curl) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", curl);
        if (ad != null) {
            // An internal value of -1 leaves is_external_url unset; 0 marks the URL external, and
            // any other value marks it internal.
            if (ad.getIsInternal() != -1) {
                intent.putExtra("is_external_url", ad.getIsInternal() == 0);
            }
            if (ad.isShareFlag()) {
                AdManager.setIntentShare(intent, ad.getShareData(), ad.getIsInternal() == -1);
            }
            // Ad type 6 always sets is_external_url to true, overriding the value set above.
            if (ad.getAdtype() == 6) {
                intent.putExtra("is_external_url", true);
            }
            intent.putExtra("is_landscape", ad.isLandScape());
        }
        intent.putExtra(AppConstants.FRAGMENT_BUNDLE, bundle);
        intent.putExtra(AppConstants.FRAGMENT_CLASS_NAME, WebActivity.class);
        return false;
    }

}
