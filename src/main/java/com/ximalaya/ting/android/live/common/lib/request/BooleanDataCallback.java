/*
 * Turns a response string into a Boolean that is true only when the "ret" field reads as 0 and a
 * "data" key exists. Because optInt yields 0 for a missing "ret", {"data":1} returns true. Empty
 * input, a nonzero ret, a missing "data" key or malformed JSON all return false.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * ret 为 0 且存在 data 节点时返回 true
 */
final class BooleanDataCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", BooleanDataCallback.class);
        printStackTracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 469);
    }

    @Override
    public Boolean success(String result) {
        boolean success = false;
        // Checked before parsing, so null or "" never reaches the JSONObject constructor.
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int ret = jsonObject.optInt("ret");
            // Example: {"ret":1,"data":{}} stops here with false before "data" is looked at.
            success = ret == 0;
            if (!success){
                return false;
            }
            if (jsonObject.has("data")){
                success = true;
            }else{
                success = false;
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

        return success;
    }
}
