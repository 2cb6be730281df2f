/*
 * Reports whether a response carries a "ret" field equal to 0, returning false on any failure.
 * Unlike the optInt-based callbacks, a missing "ret" gives false: {"data":{}} returns false.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class RetCodeCallback implements CommonRequestM.IRequestCallBack<Boolean>{
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", RetCodeCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 508);
    }

    @Override
    public Boolean success(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws when "ret" cannot be read as an int, for example {"ret":"abc"}; that
            // exception is caught below and the method returns false.
            return jsonObject.has("ret") && jsonObject.getInt("ret") == 0;
        } catch (Exception e) {
            // the printed exception is reported to the remote log aspect
            JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
        return false;
    }
}
