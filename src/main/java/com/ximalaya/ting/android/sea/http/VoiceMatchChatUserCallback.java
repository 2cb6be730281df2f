/*
 * Parses the online-chat match response into a VoiceMatchChatUser, which MatchResultRelay then
 * receives. If the top-level object has a data key, its value is bound with Gson; otherwise null
 * is returned.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.VoiceMatchChatUser;

import org.json.JSONObject;

final class VoiceMatchChatUserCallback implements CommonRequestM.IRequestCallBack<VoiceMatchChatUser> {
    @Override
    public VoiceMatchChatUser success(String s) throws Exception {
        VoiceMatchChatUser result = null;
        // A non-object body throws here instead of returning null.
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("data")) {
            result = new Gson().fromJson(jsonObject.optString("data"), VoiceMatchChatUser.class);
        }
        return result;
    }
}
