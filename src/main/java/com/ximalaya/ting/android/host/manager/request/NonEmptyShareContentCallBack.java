/*
 * Converts a response into a ShareContentModel with Gson, giving null for a null or empty string;
 * malformed JSON throws to the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;

final class NonEmptyShareContentCallBack implements CommonRequestM.IRequestCallBack<ShareContentModel> {
    @Override
    public ShareContentModel success(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, ShareContentModel.class);
    }
}
