/*
 * Reads the data field of a JSON response and has Gson map it onto OfficalSessionListInfo.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.imchat.OfficalSessionListInfo;

import org.json.JSONObject;

final class OfficialSessionListCallback implements CommonRequestM.IRequestCallBack<OfficalSessionListInfo> {
    OfficialSessionListCallback() {
    }

    @Override
    public OfficalSessionListInfo success(String t) throws Exception {
        // An empty body or empty data returns null, but a missing data key makes getString throw.
        if (!TextUtils.isEmpty(t)) {
            JSONObject jsonObject = new JSONObject(t);
            String json = jsonObject.getString("data");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, OfficalSessionListInfo.class);
            }
        }
        return null;
    }
}
