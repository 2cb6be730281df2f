/*
 * Turns the response body into an AppUIResourceList by reading its data field with Gson, and
 * records the raw body in the shared holder for the pair callback.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.data.request.ObjectHolder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ResourceListParser implements CommonRequestM.IRequestCallBack<AppUIResourceList> {
    final ObjectHolder holder;

    ResourceListParser(ObjectHolder holder) {
        this.holder = holder;
    }

    @Override
    public AppUIResourceList success(String s) throws Exception {
        // Malformed JSON makes the JSONObject constructor throw, and the exception propagates out
        // of success.
        JSONObject jsonObject = new JSONObject(s);
        AppUIResourceList resourceList = new Gson().fromJson(jsonObject.optString("data"), AppUIResourceList.class);

        // The raw body is kept only when parsing produced a list with a room entry; otherwise the
        // holder is left untouched.
        if (resourceList != null && resourceList.room != null) {
            holder.setT(s);
        }
        return resourceList;
    }
}
