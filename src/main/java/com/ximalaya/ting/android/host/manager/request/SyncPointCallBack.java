/*
 * Reads the numeric sync point from a cloud-merge response. It returns -1 when the value is absent
 * or unreadable.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

class SyncPointCallBack implements CommonRequestM.IRequestCallBack<Long> {

    final CommonRequestM manager;

    SyncPointCallBack(CommonRequestM manager) {
        this.manager = manager;
    }

    @Override
    public Long success(String responseBody) throws Exception {
        XmLogger2.log("mergeCloud", "" + responseBody);
        try {
            // The field "data" may be a nested object or a string holding JSON. optString yields
            // JSON text in both cases, so it can be parsed again here.
            if (!TextUtils.isEmpty(responseBody)) {
                org.json.JSONObject object = new org.json.JSONObject(responseBody);
                String data = object.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    org.json.JSONObject dataJson = new org.json.JSONObject(data);
                    String synPoint = dataJson.optString("syncPoint");
                    if (!TextUtils.isEmpty(synPoint)) {
                        // For the body {"data":{"syncPoint":"42"}} this returns 42. A non-numeric
                        // value throws, which is caught below and leads to -1.
                        long result = Long.parseLong(synPoint);
                        return result;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty, malformed or missing input all fall through to this sentinel.
        return -1L;
    }

}
