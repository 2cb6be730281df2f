/*
 * Builds a ChatUserInfo by passing the raw "data" string to the ChatUserInfo constructor instead
 * of Gson. This happens only when "ret" reads as 0 and "data" is non-empty; otherwise the result
 * is null.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatUserInfoStringCallback implements CommonRequestM.IRequestCallBack<ChatUserInfo>{
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", ChatUserInfoStringCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 82);
    }

    @Override
    public ChatUserInfo success(String responseJson) throws Exception {
        // Stays null unless the constructor branch runs.
        ChatUserInfo chatUserInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.optString("data"))){
                    // success declares throws Exception, so anything other than a JSONException
                    // thrown while building ChatUserInfo goes to the caller.
                    chatUserInfo = new ChatUserInfo(jsonObject.optString("data"));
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
