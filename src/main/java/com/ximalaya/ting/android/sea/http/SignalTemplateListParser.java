/*
 * Maps the entire response body onto SignalTemplateList with a new Gson instance, without
 * unwrapping a "data" field or checking for an empty body first.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.SignalTemplateList;

final class SignalTemplateListParser implements CommonRequestM.IRequestCallBack<SignalTemplateList> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public SignalTemplateList success(String response) throws Exception {
        Gson gson = new Gson();
        // Gson returns null for an empty body and throws on malformed JSON.
        return gson.fromJson(response, SignalTemplateList.class);
    }
}
