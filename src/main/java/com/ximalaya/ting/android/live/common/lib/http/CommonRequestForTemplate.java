/*
 * Fetches all live templates with a GET request and turns the JSON reply into a LiveTemplateModel
 * whose map is keyed by the reply's data keys. getAllTemplate passes baseGetRequest the URL from
 * LiveTemplateUrlConstants, the caller's params and callback, and a parser. That parser's success
 * result is what the request layer delivers. A static join-point part, built when the class loads,
 * lets each per-entry parse failure be reported to LogAspect around the stack-trace print.
 */
package com.ximalaya.ting.android.live.common.lib.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class CommonRequestForTemplate extends CommonRequestM {
    private static JoinPoint.StaticPart printStackTracePointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("CommonRequestForTemplate.java", CommonRequestForTemplate.class);
        printStackTracePointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 59);
    }

    public static void getAllTemplate(Map<String, String> params, IDataCallBack<LiveTemplateModel> callback) {
        baseGetRequest(LiveTemplateUrlConstants.getInstance().getAllTemplateUrl(),
                params, callback, new IRequestCallBack<LiveTemplateModel>() {
                    @Override
                    public LiveTemplateModel success(String s) throws Exception {
                        // An empty or null body yields a null model rather than an exception.
                        if (TextUtils.isEmpty(s)) return null;
                        LiveTemplateModel templateModel = new LiveTemplateModel();
                        // A new Gson instance is built for each response.
                        Gson gson = new GsonBuilder().create();
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a reply with ret present and equal to 0 is parsed; any other ret
                        // gives null. The data field is read as a string and parsed again as an
                        // object, so a missing data field makes the JSONObject constructor throw
                        // out of success.
                        if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                            String data = jsonObject.optString("data");
                            JSONObject templateJsObject = new JSONObject(data);
                            Iterator iterator = templateJsObject.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                // Entries whose value is not an object are skipped. For example,
                                // data {"a":{...},"b":5} fills the map with key a only.
                                if (templateJsObject.get(key) instanceof JSONObject) {
                                    // The try covers one entry at a time, so a malformed template
                                    // is reported and the loop carries on with the remaining keys.
                                    try {
                                        JSONObject objectData = (JSONObject) templateJsObject.get(key);
                                        LiveTemplateModel.TemplateDetail detail = gson.fromJson(objectData.toString(), LiveTemplateModel.TemplateDetail.class);
                                        templateModel.mIdTemplateMap.put(key, detail);
                                        LiveHelper.Logger2.log("CommonRequestForLive", detail + "");
                                    } catch (Exception e) {
                                        // Here this refers to the anonymous parser, which the join
                                        // point records as the caller of printStackTrace.
                                        JoinPoint joinPoint = Factory.makeJP(printStackTracePointcut, this, e);
                                        try {
                                            e.printStackTrace();
                                        } finally {
                                            // Placed in finally so LogAspect is notified even if
                                            // printing the trace throws.
                                            LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                                        }
                                        CustomToast.showDebugFailToast(e.getMessage());
                                    }
                                }
                            }
                            // Returned even when every entry failed or was skipped, which gives an
                            // empty map rather than null.
                            return templateModel;
                        }
                        return null;
                    }
                });
    }
}
