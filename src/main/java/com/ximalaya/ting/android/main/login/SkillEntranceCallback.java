/*
 * Reads a response whose "status" field marks success and whose "value" field holds a
 * SkillEntrance, then decodes that value with Gson.
 */
package com.ximalaya.ting.android.main.login;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.model.anhcor.SkillEntrance;

import org.json.JSONObject;

final class SkillEntranceCallback implements CommonRequestM.IRequestCallBack<SkillEntrance> {
    @Override
    public SkillEntrance success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        // optInt gives 0 when "status" is missing, so a body without it is treated as success;
        // every other outcome falls through to null.
        if (jsonObject.optInt("status") == 0) {
            if (jsonObject.has("value")) {
                return new Gson().fromJson(jsonObject.getString("value"), SkillEntrance.class);
            }
        }
        return null;
    }
}
