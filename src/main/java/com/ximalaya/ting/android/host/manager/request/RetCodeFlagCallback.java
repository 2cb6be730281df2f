/*
 * Returns true when the JSON response's ret field is 0. An absent ret is read as 0 by optInt and
 * so also yields true.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class RetCodeFlagCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    RetCodeFlagCallback() {
    }

    @Override
    public Boolean success(String t) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        int ret = jsonObject.optInt("ret");
        return ret == 0;
    }
}
