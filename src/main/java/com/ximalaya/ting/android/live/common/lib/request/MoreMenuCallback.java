/*
 * Extracts a MoreMenuModel from the "data" field with the shared LiveCommonRequest.gson. Empty
 * input, a nonzero ret, a missing "data" key or any exception return null; no exception escapes
 * despite the throws clause.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class MoreMenuCallback implements CommonRequestM.IRequestCallBack<MoreMenuModel> {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", MoreMenuCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 565);
    }

    @Override
    public MoreMenuModel success(String responseJson) throws Exception {

        // Null or empty input bypasses parsing and ends at the final null.
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                int ret = jsonObject.optInt("ret");
                // A missing "ret" reads as 0 through optInt, so only an explicit nonzero value
                // rejects the response.
                if (ret == 0) {
                    // The has check stops a missing key from sending optString's "" to Gson; a
                    // present but malformed value throws and is caught below.
                    if (jsonObject.has("data")) {
                        return LiveCommonRequest.gson.fromJson(jsonObject.optString("data"), MoreMenuModel.class);
                    }
                }
            } catch (Exception e) {
                // the printed exception is reported to the remote log aspect
                JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
        }
        return null;
    }
}
