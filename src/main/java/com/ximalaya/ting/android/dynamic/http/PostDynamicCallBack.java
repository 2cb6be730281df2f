/*
 * Converts the reply to a new feed post into a DynamicItemContent by passing the "data" member's
 * text to DynamicItemContent.parse.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;

import org.json.JSONObject;

final class PostDynamicCallBack implements CommonRequestM.IRequestCallBack<DynamicItemContent> {

    @Override
    public DynamicItemContent success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // Parsing is left to the model's own parse method rather than Gson.
        return DynamicItemContent.parse(jsonObject.optString("data"));
    }


}
