/*
 * Turns the raw office-account response into an XMOfficeAccountList: it parses the JSON,
 * deserializes the "data" field with Gson, and keeps the whole response text in content for
 * caching.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class OfficeAccountListCallback implements CommonRequestM.IRequestCallBack<XMOfficeAccountList> {

    @Override
    public XMOfficeAccountList success(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        Gson gson = new Gson();
        XMOfficeAccountList accounts = gson.fromJson(object.optString("data"),
                XMOfficeAccountList.class);
        accounts.content = response;
        return accounts;
    }
}
