/*
 * Returns the body's "ret" as an integer, using -1 when the key is absent.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

/**
 * 默认 ret 字段解析
 */
final class RetCodeDefaultCallBack implements CommonRequestM.IRequestCallBack<Integer> {

    @Override
    public Integer success(String s) throws Exception {
        // Text that cannot be parsed throws out of success; it is not turned into -1.
        JSONObject jsonObject = new JSONObject(s);
        int ret;
        if (jsonObject.has("ret")) {
            ret = jsonObject.optInt("ret");
        } else {
            ret = -1;
        }
        return ret;
    }
}
