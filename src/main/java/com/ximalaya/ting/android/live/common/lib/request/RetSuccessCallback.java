/*
 * Maps a response to one of three values: TRUE when "ret" reads as 0, FALSE for any other number,
 * and null for empty input or a parse failure. Callers that unbox the result must check for null
 * first.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class RetSuccessCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", RetSuccessCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 592);
    }

    @Override
    public Boolean success(String responseJson) throws Exception {
        // Empty or null input never reaches the parser and returns null rather than FALSE.
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                // optInt treats a missing "ret" as 0, so {"data":1} returns TRUE.
                return jsonObject.optInt("ret") == 0;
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
