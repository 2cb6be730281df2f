/*
 * Maps a response body directly onto BaseModel with a new Gson instance; postForBaseModel uses it
 * to parse the reply to the report post.
 */
package com.ximalaya.ting.android.main.login;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.base.BaseModel;

final class BaseModelCallback implements CommonRequestM.IRequestCallBack<BaseModel> {
    @Override
    public BaseModel success(String s) throws Exception {
        return new Gson().fromJson(s, BaseModel.class);
    }
}
