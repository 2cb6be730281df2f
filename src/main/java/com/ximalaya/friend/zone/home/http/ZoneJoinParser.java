/*
 * Reports whether a join or leave request worked: the result is true only when the response's
 * "ret" field equals 0.
 */
package com.ximalaya.friend.zone.home.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ZoneJoinParser implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        int code = jsonObject.optInt("ret");
        return code == 0;
    }
}
