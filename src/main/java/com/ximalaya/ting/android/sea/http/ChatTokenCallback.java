/*
 * Turns a chat-token response body into a ChatTokenModel by taking the string under the top-level
 * data key and binding it with Gson.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.ChatTokenModel;

import org.json.JSONObject;

final class ChatTokenCallback implements CommonRequestM.IRequestCallBack<ChatTokenModel> {
    @Override
    public ChatTokenModel success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);

        return new Gson().fromJson(jsonObject.optString("data"), ChatTokenModel.class);
    }
}
