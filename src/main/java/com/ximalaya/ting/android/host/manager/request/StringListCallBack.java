/*
 * Returns the "data" array as a list of strings when "ret" is 0; otherwise returns null.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

final class StringListCallBack implements CommonRequestM.IRequestCallBack<List<String>> {
    @Override
    public List<String> success(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // A missing "ret" defaults to -1 and is treated as failure.
        return json.optInt("ret", -1) == 0 ? (List)(new Gson()).fromJson(json.optString("data"), (new StringListTypeToken(this)).getType()) : null;
    }
}
