/*
 * Turns a response body into a CloudHistoryModel. The body is read as a JSON object, its "data"
 * field is taken as a string, and Gson maps that string onto the model. The method returns null
 * when the body is empty, when "data" is empty, or when parsing throws. In the last case the
 * exception is printed and reported to the remote log aspect.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistoryModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

class CloudHistoryParser implements CommonRequestM.IRequestCallBack<CloudHistoryModel> {
    /**
     * Set once by the static initializer. Each caught exception combines it with this parser and
     * the exception to form a join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CommonRequestM requestManager;

    // Join point metadata for the remote log aspect around printStackTrace().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", CloudHistoryParser.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 6018);
    }

    CloudHistoryParser(CommonRequestM commonRequestM) {
        this.requestManager = commonRequestM;
    }

    static {
        initStaticPart();
    }

    @Override
    public CloudHistoryModel success(String str) throws Exception {
        try {
            if (!TextUtils.isEmpty(str)) {
                // If "data" holds an object, optString gives its JSON text, which Gson parses
                // next. If "data" is missing, the result is the empty string, so a body like
                // {"ret":0} yields null rather than an exception.
                String optString = new JSONObject(str).optString("data");
                if (!TextUtils.isEmpty(optString)) {
                    return new Gson().fromJson(optString, CloudHistoryModel.class);
                }
            }
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // This sits in finally so the aspect is told of the exception even if printing it
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return null;
    }
}
