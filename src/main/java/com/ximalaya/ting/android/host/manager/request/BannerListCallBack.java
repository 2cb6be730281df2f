/*
 * Parses a banner-list response. The JSON array under "data" becomes BannerModel objects through
 * Gson. Each item is stamped with the top-level responseId before the list is returned.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class BannerListCallBack implements CommonRequestM.IRequestCallBack<List<BannerModel>> {
    @Override
    public List<BannerModel> success(String content) throws Exception {
        // An empty or null body yields null instead of an exception.
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            JSONObject json = new JSONObject(content);
            // optLong gives 0 when responseId is absent, so every banner then carries 0.
            long responseId = json.optLong("responseId");
            // getString throws if "data" is missing, and that exception leaves success.
            List banners = (List)(new Gson()).fromJson(json.getString("data"), (new BannerListTypeToken(this)).getType());
            if (!ToolUtil.isEmptyCollects(banners)) {
                Iterator iterator = banners.iterator();

                while(iterator.hasNext()) {
                    Advertis advertis = (Advertis)iterator.next();
                    // Each banner is treated as an Advertis so that its responseId can be set.
                    advertis.setResponseId(responseId);
                }
            }

            return banners;
        }
    }
}
