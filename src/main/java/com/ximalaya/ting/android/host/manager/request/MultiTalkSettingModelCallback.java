/*
 * Deserializes the whole response body with Gson into a MultiTalkSettingModel. Its type token
 * gives the same type as the class, because the model is not generic.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.model.message.MultiTalkSettingModel;

final class MultiTalkSettingModelCallback implements CommonRequestM.IRequestCallBack<MultiTalkSettingModel> {
    MultiTalkSettingModelCallback() {
    }

    @Override
    public MultiTalkSettingModel success(String t) throws Exception {
        return new Gson().fromJson(t, (new MultiTalkSettingModelType(this)).getType());
    }
}
