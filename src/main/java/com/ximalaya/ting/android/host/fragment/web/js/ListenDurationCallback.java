/*
 * Wraps a listening-duration string in a ret 0 JSON reply and sends it, URL-encoded, to
 * JSAppModule.doJsCallback.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.manager.statistic.UserOneDateListenDuration;

import java.net.URLEncoder;

class ListenDurationCallback implements UserOneDateListenDuration.IGetDataCallBack {
    final String callbackId;
    final JSAppModule module;

    ListenDurationCallback(JSAppModule module, String callbackId) {
        this.module = module;
        this.callbackId = callbackId;
    }

    @Override
    public void getData(String duration) {
        // duration is inserted without quotes as the onDayListenTime value, so "120" becomes the
        // JSON number 120; the string must already be a valid JSON value.
        String result = "{\"ret\":0,\"msg\":\"\",\"data\":{\"onDayListenTime\":" + duration + "}}";

        try {
            this.module.doJsCallback(URLEncoder.encode(result, "utf-8"), this.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
