/*
 * Deserializes the whole response body into a HomePageModel with a fresh Gson instance. Malformed
 * JSON makes Gson throw, and an empty body yields null.
 */
package com.ximalaya.ting.android.main.common.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.HomePageModel;

final class HomePageCallBack implements CommonRequestM.IRequestCallBack<HomePageModel> {
    HomePageCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public HomePageModel success(String str) throws Exception {
        return new Gson().fromJson(str, HomePageModel.class);
    }
}
