/*
 * Returns the response body's integer "ret", or -1 when the body is not a JSON object.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 ret 字段的call back，解析失败返回 -1
 */
final class RetCodeCallBack implements CommonRequestM.IRequestCallBack<Integer> {

    @Override
    public Integer success(String s) throws Exception {
        int ret;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A parsed body with no "ret" gives 0; for example, {"ret":5} gives 5 and {} gives 0.
            ret = jsonObject.optInt("ret");
        } catch (JSONException e) {
            e.fillInStackTrace();
            ret = -1;
        }
        return ret;
    }
}
