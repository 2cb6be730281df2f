/*
 * Parses the response of DecorateRequest.getDecorateCategories into a list of DecorateCategory. It
 * returns null when data is missing, empty or cannot be parsed.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;

import java.util.List;

import org.json.JSONObject;

final class CategoryListCallBack implements CommonRequestM.IRequestCallBack<List<DecorateCategory>> {

    @Override
    public List<DecorateCategory> success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                // Gson needs the full generic type List<DecorateCategory>, which the TypeToken
                // subclass captures. A raw List type would give untyped maps as elements.
                CategoryListTypeToken token = new CategoryListTypeToken(this);
                return DecorateRequest.sGson.fromJson(jsonObject.getString("data"), token.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
