/*
 * Reports success when the response's ret field equals 0. A missing ret also reads as 0 and gives
 * true.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class RetCodeBoolCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    RetCodeBoolCallback() {
    }

    @Override
    public Boolean success(String t) throws Exception {
        JSONObject json = new JSONObject(t);
        return json.optInt("ret") == 0;
    }
}
