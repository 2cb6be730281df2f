/*
 * Receives the JSON text that JsonUtil.toJson made from the ad list in AdListCallback and stores
 * it in shared preferences under loadingAd_list.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class SaveAdListCallback implements JsonUtil.IResult {

    final AdListCallback adListCallback;

    SaveAdListCallback(AdListCallback adListCallback) {
        this.adListCallback = adListCallback;
    }

    @Override
    public void execute(String result) {
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("loadingAd_list", result);
    }
}
