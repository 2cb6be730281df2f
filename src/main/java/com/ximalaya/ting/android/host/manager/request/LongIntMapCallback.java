/*
 * Reads the status field of a JSON response and has Gson turn it into a map from Long to Integer,
 * so {"status":{"12":1}} gives 12 mapped to 1.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

final class LongIntMapCallback implements CommonRequestM.IRequestCallBack<Map<Long, Integer>> {
    LongIntMapCallback() {
    }

    @Override
    public Map<Long, Integer> success(String t) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        // getString throws when status is missing, so that case ends in an exception.
        String data = jsonObject.getString("status");
        Type typeI = (new LongIntMapType(this)).getType();
        return new Gson().fromJson(data, typeI);
    }
}
