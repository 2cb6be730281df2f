/*
 * Builds a ShareContentModel by hand from the title, picUrl, weixinPic, content and url fields of
 * a JSON response.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;

import org.json.JSONObject;

final class ShareContentParseCallback implements CommonRequestM.IRequestCallBack<ShareContentModel> {
    ShareContentParseCallback() {
    }

    @Override
    public ShareContentModel success(String t) throws Exception {
        if (TextUtils.isEmpty(t)) {
            return null;
        }
        JSONObject json = new JSONObject(t);
        // A nonzero ret gives null. A missing ret reads as 0 and passes, and any missing field
        // becomes an empty string.
        if (json.optInt("ret") != 0) {
            return null;
        }
        ShareContentModel model = new ShareContentModel();
        model.title = json.optString("title");
        model.picUrl = json.optString("picUrl");
        model.weixinPic = json.optString("weixinPic");
        model.content = json.optString("content");
        model.url = json.optString("url");
        return model;
    }
}
