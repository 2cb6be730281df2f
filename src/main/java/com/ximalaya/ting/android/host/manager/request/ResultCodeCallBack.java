/*
 * Returns the body's "ret" integer, or -1 when that field is absent or not numeric.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class ResultCodeCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String content) throws Exception {
        return (new JSONObject(content)).optInt("ret", -1);
    }
}
