/*
 * This callback handles the confirm button of the power-save dialog. If the stored activity is a
 * MainActivity and a network is available, it opens a hybrid web page. It then records the click
 * through the service's power-save statistic.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

class MarketingDialogCallback implements DialogBuilder.DialogCallback {
    final Activity activity;
    final PlaybackEventService service;

    MarketingDialogCallback(PlaybackEventService service, Activity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onExecute() {
        // The current time is appended to the URL, so each opened URL is different. If the
        // activity is null, is of another type, or there is no network, no page opens.
        if (this.activity != null && (this.activity instanceof MainActivity) && NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            ((MainActivity) this.activity).startFragment(NativeHybridFragment.newInstanceByUrl("http://m.example/marketing/activity/512/ts-" + System.currentTimeMillis(), true));
        }
        // The click is recorded whether or not the page was opened.
        this.service.statPowerSaveClick("查看如何关闭");
    }
}
