/*
 * Reads the data value of the response object and binds it to DynamicMessageUnreadCount with Gson.
 * Unlike the parsers here that check has("data") first, it calls Gson even when data is missing.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.DynamicMessageUnreadCount;

import org.json.JSONObject;

final class UnreadCountCallback implements CommonRequestM.IRequestCallBack<DynamicMessageUnreadCount> {
    @Override
    public DynamicMessageUnreadCount success(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);

        return new Gson().fromJson(jsonObject.optString("data"), DynamicMessageUnreadCount.class);
    }
}
