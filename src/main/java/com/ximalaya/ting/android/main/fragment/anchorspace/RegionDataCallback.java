/*
 * Receives the response of a region request made by RegionSelectFragment. On success it defers
 * parsing until the fragment's animation ends by passing a JsonParseCallback that shares this
 * builder. On error it sets showingCities back to true and toasts the message.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/* compiled from: RegionSelectFragment.java */
class RegionDataCallback implements IDataCallBack<String> {
    final StringBuilder builder;
    final RegionSelectFragment fragment;

    RegionDataCallback(RegionSelectFragment regionSelectFragment, StringBuilder sb) {
        this.fragment = regionSelectFragment;
        this.builder = sb;
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(String response) {
        // A null or empty response is dropped silently: no toast, and showingCities is left
        // unchanged.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        this.fragment.doAfterAnimation(new JsonParseCallback(this, response));
    }

    @Override // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int i, String message) {
        this.fragment.showingCities = true;
        CustomToast.showFailToast(message);
    }
}
