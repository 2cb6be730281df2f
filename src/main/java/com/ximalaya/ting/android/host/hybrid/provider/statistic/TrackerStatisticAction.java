/*
 * Turns a JS statistics call into one tracked "event". Every entry in params becomes a tracking
 * parameter, except empty keys, "serviceId" and "appName". The WebView user agent and a fixed
 * br_name are then added. The record is sent under the caller's serviceId, and any exception along
 * the way is answered with a failure response instead of success.
 */
package com.ximalaya.ting.android.host.hybrid.provider.statistic;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 事件统计
 */
public class TrackerStatisticAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, final JSONObject params, final BaseJsSdkAction.ActionCallback callback, final Component component, final String pageId) {
        super.doAction(container, params, callback, component, pageId);
		try {
		    Iterator<String> iterator = params.keys();
            UserTracking userTracking = new UserTracking();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.optString(key);
                // serviceId is skipped because it is passed to statIting as the item id rather
                // than as a parameter. Each value is read with optString, so a non-string value is
                // stored as its string form.
                if (TextUtils.isEmpty(key) || "serviceId".equals(key) || "appName".equals(key)) {
                    continue;
                }
                userTracking.putParam(key, value);
            }
            // Reading the user agent goes through container, WebView and settings, so a missing
            // WebView throws here and ends in the catch with fail() instead of success().
            userTracking.putParam("br_userAgent", container.getWebView().getSettings().getUserAgentString())
                        .putParam("br_name", "component");
            // If serviceId is absent, optString yields an empty string, and the event is still
            // sent with an empty id.
            userTracking.statIting("event", params.optString("serviceId"));
            callback.respond(NativeResponse.success());
        } catch (Exception e){
            callback.respond(NativeResponse.fail());
        }
    }
}
