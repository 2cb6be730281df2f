/*
 * Maps a JSON response onto ShareContentModel with Gson, creating a new Gson instance on each
 * call.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;

final class ShareContentCallBack2 implements IRequestCallBack<ShareContentModel> {

    @Override
    public ShareContentModel success(String response) throws Exception {
        // Null or empty input returns null before Gson is reached.
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        Gson gson = new Gson();

        return gson.fromJson(response, ShareContentModel.class);
    }
}
