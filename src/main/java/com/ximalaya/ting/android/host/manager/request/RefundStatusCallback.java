/*
 * Returns the refundStatusId integer from a JSON response. Any exception, including one from
 * invalid JSON, is printed and turned into 0, and a missing field also reads as 0.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class RefundStatusCallback implements CommonRequestM.IRequestCallBack<Integer> {
    RefundStatusCallback() {
    }

    @Override
    public Integer success(String t) throws Exception {
        try {
            JSONObject json = new JSONObject(t);
            int id = json.optInt("refundStatusId");
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
