/*
 * Deserializes the whole response body with Gson into a MultiTalkSettingModel, taking the target
 * type from a MultiTalkSettingType token built on each call.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.model.message.MultiTalkSettingModel;

final class MultiTalkSettingCallback implements CommonRequestM.IRequestCallBack<MultiTalkSettingModel> {
    MultiTalkSettingCallback() {
    }

    @Override
    public MultiTalkSettingModel success(String t) throws Exception {
        return new Gson().fromJson(t, (new MultiTalkSettingType(this)).getType());
    }
}
