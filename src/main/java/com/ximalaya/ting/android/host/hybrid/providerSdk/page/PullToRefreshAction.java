/*
 * Turns the host fragment's pull-to-refresh on or off at the page's request and switches it off
 * with the container. Enabling ends any running refresh, sets the wave style and background, and
 * installs a PullToRefreshListener that answers the same callback on each pull. Disabling answers
 * success at once. Destroy and reset both switch pull-to-refresh off, so a later page does not
 * inherit it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import android.graphics.Color;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PullToRefreshAction extends BaseAction {
    // 白波纹
    private static final String WAVE_WHITE = "wave-white";
    // 灰波纹
    private static final String WAVE_GRAY = "wave-gray";

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonData, BaseJsSdkAction.ActionCallback callback, Component component, String lastPageUrl) {
        super.doAction(container, jsonData, callback, component, lastPageUrl);
        // Defaults to true, so a payload without "disable" turns pull-to-refresh off;
        // {"disable":false} is needed to enable it.
        boolean disablePullRefresh = jsonData.optBoolean("disable", true);
        // The attached fragment is cast to NativeHybridFragment; a missing fragment or refresh
        // view ends in the fail response below.
        NativeHybridFragment nativeHybridFragment = (NativeHybridFragment) container.getAttachFragment();
        if (nativeHybridFragment != null && nativeHybridFragment.getPullToRefreshView() != null) {
            if (disablePullRefresh) {
                nativeHybridFragment.setPullRefresh(false, false, Color.WHITE);
                callback.respond(NativeResponse.success());
            } else {
                nativeHybridFragment.getPullToRefreshView().onRefreshComplete();

                String waveColor = jsonData.optString("icon");
                String bgColor = jsonData.optString("bgColor");

                // Only "wave-white" selects the white wave; any other value, including "wave-gray"
                // or an empty icon, passes false.
                boolean usingWhiteWave = WAVE_WHITE.equals(waveColor);
                int backgroundColor = Color.WHITE;
                if (!TextUtils.isEmpty(bgColor)) {
                    // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB"; an unparsable
                    // value such as "red1" throws and the background stays white.
                    try {
                        backgroundColor = Color.parseColor(bgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                nativeHybridFragment.setPullRefresh(true, usingWhiteWave, backgroundColor);
                // No response is sent here; the new listener answers success each time the user
                // pulls.
                nativeHybridFragment.getPullToRefreshView().setOnRefreshListener(new PullToRefreshListener(this, callback));
                JsSdkStatisticsReporter.sendStatisticsResponse(callback);
            }
        } else {
            callback.respond(NativeResponse.fail(-1, "PullToRefreshHybridView is null"));
        }
    }

    @Override
    public void onDestroy(IHybridContainer iHybridContainer) {
        disablePullToRefresh(iHybridContainer);
        super.onDestroy(iHybridContainer);
    }

    @Override
    public void reset(IHybridContainer iHybridContainer) {
        disablePullToRefresh(iHybridContainer);
        super.reset(iHybridContainer);
    }

    private void disablePullToRefresh(IHybridContainer iHybridContainer) {
        NativeHybridFragment nativeHybridFragment = (NativeHybridFragment) iHybridContainer.getAttachFragment();
        if (nativeHybridFragment != null && nativeHybridFragment.getPullToRefreshView() != null) {
            nativeHybridFragment.setPullRefresh(false, false, Color.WHITE);
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
