/*
 * Parses JSON text and returns its integer "ret" field, or -1 when the text cannot be parsed. A
 * static join point for the printStackTrace call is built once at class load and handed to
 * LogAspect after each failure's trace is printed.
 */
package com.ximalaya.ting.android.host.util.g;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更简单的处理json的方法
 */
public class SimpleJsonUtil {

    private static JoinPoint.StaticPart printStackTraceStaticPart = null;

    // 为catch中的printStackTrace调用准备AspectJ连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("SimpleJsonUtil.java", SimpleJsonUtil.class);
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 17);
    }

    static {
        initJoinPoints();
    }

    public static int parseRet(String str) {
        try {
            // optInt gives 0 when "ret" is absent or not numeric, so 0 does not signal a parse
            // error.
            return new JSONObject(str).optInt("ret");
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceStaticPart, null, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so LogAspect is notified even if printing throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return -1;
    }
}
