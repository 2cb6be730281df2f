/*
 * Parses the "data" field of a response into a UserInfoModel with Gson when "ret" reads as 0. It
 * returns null for any other ret or for malformed outer JSON.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.UserInfoModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoModelCallback implements CommonRequestM.IRequestCallBack<UserInfoModel>{
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", UserInfoModelCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 400);
    }

    @Override
    public UserInfoModel success(String responseJson) {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            int ret = jsonObject.optInt("ret");
            if (ret == 0) {
                // optString gives "" if "data" is missing, and that value is handed to Gson
                // without a check.
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                // Gson syntax errors are not JSONException, so they are not caught below and
                // propagate to the caller.
                return gson.fromJson(data, UserInfoModel.class);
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
        return null;
    }
}
