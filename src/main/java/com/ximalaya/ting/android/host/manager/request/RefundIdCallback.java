/*
 * Returns the refundId number from a JSON response. It gives 0 when the field is missing, and also
 * when a JSONException is thrown.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONException;
import org.json.JSONObject;

final class RefundIdCallback implements CommonRequestM.IRequestCallBack<Long> {
    RefundIdCallback() {
    }

    @Override
    public Long success(String t) throws Exception {
        long id;
        try {
            JSONObject json = new JSONObject(t);
            id = json.optLong("refundId");
        } catch (JSONException e) {
            e.printStackTrace();
            id = 0;
        }
        return id;
    }
}
