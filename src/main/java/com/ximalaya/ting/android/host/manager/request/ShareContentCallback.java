/*
 * Maps the whole JSON response onto a ShareContentModel with Gson, with no check of ret or of an
 * empty body.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;

final class ShareContentCallback implements CommonRequestM.IRequestCallBack<ShareContentModel> {
    ShareContentCallback() {
    }

    @Override
    public ShareContentModel success(String t) throws Exception {
        return new Gson().fromJson(t, ShareContentModel.class);
    }
}
