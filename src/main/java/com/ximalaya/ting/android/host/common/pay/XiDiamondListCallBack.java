/*
 * Reads the product-list response envelope. When its ret field is 0, it deserializes the data
 * field into a list of XiDiamond with Gson, using XiDiamondListTypeToken for the generic type.
 */
package com.ximalaya.ting.android.host.common.pay;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.List;

import org.json.JSONObject;

final class XiDiamondListCallBack implements CommonRequestM.IRequestCallBack<List<XiDiamond>> {
    @Override
    public List<XiDiamond> success(String response) throws Exception {
        JSONObject data = new JSONObject(response);

        // A missing ret also reads as 0 through optInt, so only a non-zero code yields null.
        if (data.optInt("ret") == 0) {
            return new Gson().fromJson(data.optString("data"),
                    new XiDiamondListTypeToken(this).getType());
        }
        return null;
    }
}
