/*
 * Returns the "data" array as ThirdPartyUserInfo objects through Gson when "ret" is 0; otherwise
 * returns null.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.user.ThirdPartyUserInfo;

import java.util.List;

import org.json.JSONObject;

final class ThirdPartyUserListCallBack implements CommonRequestM.IRequestCallBack<List<ThirdPartyUserInfo>> {
    @Override
    public List<ThirdPartyUserInfo> success(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // A missing "ret" counts as success, and getString then throws if "data" is absent.
        return json.optInt("ret") == 0 ? (List)(new Gson()).fromJson(json.getString("data"), (new ThirdPartyUserListTypeToken(this)).getType()) : null;
    }
}
