/*
 * Dialog callback that first runs an optional wrapped callback, then records a page-view event for
 * the free-traffic service item and opens the order page in the stored activity.
 */
package com.ximalaya.ting.android.host.util.server;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

final class FreeTrafficOrderCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;
    final Activity activity;

    FreeTrafficOrderCallback(DialogBuilder.DialogCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onExecute() {
        if (callback != null) {
            callback.onExecute();
        }
        // Tracking and navigation happen whether or not a wrapped callback was supplied, and
        // always after it.
        new UserTracking().setSrcPage("非wifi下播放弹窗").setItem("免流量服务").statIting("event", "pageview");
        ToolUtil.gotoOrderPage(activity);
    }
}
