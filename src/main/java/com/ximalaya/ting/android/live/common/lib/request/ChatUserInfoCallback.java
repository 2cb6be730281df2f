/*
 * Parses a response into a ChatUserInfo with Gson, but only when "ret" reads as 0 and "data" holds
 * a non-empty string. Any other response returns null.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatUserInfoCallback implements CommonRequestM.IRequestCallBack<ChatUserInfo>{
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", ChatUserInfoCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 379);
    }

    @Override
    public ChatUserInfo success(String responseJson) {
        // Stays null unless the Gson branch runs, so a nonzero ret, missing data or a caught
        // JSONException all return null.
        ChatUserInfo chatUserInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                // optString returns "" for an absent key, so the emptiness test also skips
                // responses whose "data" field is an empty string.
                if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.optString("data"))){
                    Gson gson = new Gson();
                    // A Gson parse failure is not a JSONException, so it is not caught below and
                    // leaves this method.
                    chatUserInfo = gson.fromJson(jsonObject.optString("data"), ChatUserInfo.class);
                }
            }
        } catch (JSONException e) {
            // the printed exception is reported to the remote log aspect
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
        return chatUserInfo;
    }
}
