package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.entity.EntResourceMap;

import java.util.Iterator;

import org.json.JSONObject;

final class ResourceMapCallBack implements CommonRequestM.IRequestCallBack<EntResourceMap> {
    @Override
    public EntResourceMap success(String response) throws Exception {

        if (TextUtils.isEmpty(response)) return null;
        EntResourceMap resourceMap = new EntResourceMap();
        Gson gson = new GsonBuilder().create();
        // This parse sits outside any try, so malformed JSON, or data that is not an object,
        // throws to the caller.
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
            String dataObj = jsonObject.optString("data");
            JSONObject dataJson = new JSONObject(dataObj);
            Iterator<String> jsonObjIterator = dataJson.keys();

            while (jsonObjIterator.hasNext()) {
                String resId = jsonObjIterator.next();
                // Entries whose value is not a JSON object are skipped.
                if (dataJson.get(resId) instanceof JSONObject) {
                    // Each entry has its own try: a bad entry shows a debug toast and is left out
                    // while the rest still load.
                    try {
                        EntResourceMap.ResourceModel resourceModel = gson.fromJson(dataJson.get(resId).toString(), EntResourceMap.ResourceModel.class);
                        resourceMap.mIdTemplateMap.put(resId, resourceModel);
                        LiveHelper.Logger2.log("getEntResourceTemplate", resourceModel + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomToast.showDebugFailToast(e.getMessage());
                    }
                }
            }

            // For ret 0 the map is returned even when empty. Any other or missing ret gives null.
            return resourceMap;
        }

        return null;
    }
}
