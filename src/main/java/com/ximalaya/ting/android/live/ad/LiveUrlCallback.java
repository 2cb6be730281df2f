/*
 * Action callback that opens its stored URL from the main activity through LiveRouterUtil, passing
 * false as the third argument.
 */
package com.ximalaya.ting.android.live.ad;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;

class LiveUrlCallback implements ILiveFunctionAction.IActionCallback {
    final AdView adView;
    final String url;

    LiveUrlCallback(AdView adView, String url) {
        this.adView = adView;
        this.url = url;
    }

    @Override
    public void action() {
        // The cast throws ClassCastException if the application's main activity is of another
        // type.
        MainActivity activity = (MainActivity) BaseApplication.getMainActivity();
        LiveRouterUtil.openUrl(activity, url, false);
    }
}
