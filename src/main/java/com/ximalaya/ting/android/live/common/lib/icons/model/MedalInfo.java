/*
 * Holds a medal's name and cover path parsed from a JSON string. Any exception during parsing is
 * printed and passed to LogAspect through a join point that the static block builds once, so
 * construction never throws.
 */
package com.ximalaya.ting.android.live.common.lib.icons.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class MedalInfo {

    private static JoinPoint.StaticPart printExceptionPoint;
    public String name;
    public String coverPath;

    static {
        initJoinPoints();
    }

    /**
     * Null or empty json leaves both fields null, and so does json that JSONObject rejects. Keys
     * missing from a valid object become empty strings through optString.
     */
    public MedalInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                name = jsonObject.optString("name");
                coverPath = jsonObject.optString("coverPath");
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(printExceptionPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MedalInfo.java", MedalInfo.class);
        printExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 26);
    }

}
