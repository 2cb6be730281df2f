/*
 * Parses a response body and wraps the "data" text in an AdminFollowList when "ret" is 0, and
 * returns null otherwise.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.admin.AdminFollowList;

import org.json.JSONObject;

/**
 * 获取管理员信息的 call back
 */
final class AdminInfoCallBack implements CommonRequestM.IRequestCallBack<AdminFollowList> {


    @Override
    public AdminFollowList success(String s) throws Exception {
        // Malformed JSON throws here and propagates out of success, as its throws clause permits.
        JSONObject jsonObject = new JSONObject(s);
        int ret = jsonObject.optInt("ret");
        if (ret == 0&&jsonObject.has("data")) {
            AdminFollowList adminFollowList = new AdminFollowList(jsonObject.optString("data"));
            return adminFollowList;
        }
        return null;
    }
}
