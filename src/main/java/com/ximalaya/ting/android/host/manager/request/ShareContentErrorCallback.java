/*
 * Parses a ShareContentModel with Gson. For an empty body it instead fills the model given at
 * construction with ret -1 and a fixed error message, and returns that model.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;

final class ShareContentErrorCallback implements CommonRequestM.IRequestCallBack<ShareContentModel> {
    final ShareContentModel model;

    ShareContentErrorCallback(ShareContentModel model) {
        this.model = model;
    }

    @Override
    public ShareContentModel success(String t) throws Exception {
        if (TextUtils.isEmpty(t)) {
            model.ret = -1;
            model.msg = "网络连接异常，请检查网络是否连接3";
            return model;
        }
        // A non-empty body yields a new model, and the model from the constructor is left
        // untouched.
        return new Gson().fromJson(t, ShareContentModel.class);
    }
}
