/*
 * Handles the page's request to download a game APK. The request needs a data object and a filled
 * apkList. The requested APK and every apkList entry with the same trimmed URL are set to status
 * 2. On a non-cellular network, downloadType "1" opens the URL in a viewer; any other type starts
 * DownloadService and answers with the APK as JSON. On a cellular network the user is asked first
 * through DownloadTools, with a DownloadDialogCallback that carries the same values. Exceptions in
 * this flow are only logged.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadApkAction extends BaseGameAction {
    private static JoinPoint.StaticPart doActionPoint = null;
    private static JoinPoint.StaticPart serviceStartPoint = null;
    private static JoinPoint.StaticPart viewIntentPoint = null;

    static {
        initJoinPoints2();
    }

    private static void initJoinPoints2() {
        Factory factory = new Factory("DownloadApkAction.java", DownloadApkAction.class);
        viewIntentPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 45);
        serviceStartPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 62);
        doActionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 110);
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        if (optJSONObject == null) {
            actionCallback.respond(NativeResponse.fail());
        } else if (apkList == null || apkList.size() == 0) {
            actionCallback.respond(NativeResponse.fail(-1L, "请先调用getApkStatus"));
        } else {
            ApkInfo fromJsonObj = ApkInfo.fromJsonObj(optJSONObject.toString());
            Context applicationContext = iHybridContainer.getActivityContext().getApplicationContext();
            DownloadServiceManage.getInstance().bindDownloadService(applicationContext);
            try {
                // The status is set before serializing, so both the JSON sent back and the JSON
                // carried to the dialog callback already show status 2.
                fromJsonObj.setStatus(2);
                for (ApkInfo apkInfo : apkList) {
                    // URLs on both sides are trimmed before comparing, so stray whitespace does
                    // not break the match. A request with a null URL throws here once any entry
                    // has a URL, and the exception lands in the catch.
                    if (apkInfo.getDownloadUrl() != null && apkInfo.getDownloadUrl().trim().equals(fromJsonObj.getDownloadUrl().trim())) {
                        apkInfo.setStatus(2);
                    }
                }
                String json = new Gson().toJson(fromJsonObj);
                // Only cellular networks need confirmation; any non-cellular state proceeds at
                // once.
                if (!NetworkType.isCellularNetwork(applicationContext)) {
                    if ("1".equals(fromJsonObj.getDownloadType())) {
                        // This route only starts a viewer for the URL; the callback gets no
                        // response.
                        openDownloadUrl(applicationContext, fromJsonObj.getDownloadUrl());
                    } else {
                        startDownloadService(fromJsonObj, json, applicationContext, actionCallback);
                    }
                } else {
                    DownloadTools.confirmEnableNetworkWithoutWifiForGameApkDown(new DownloadDialogCallback(this, fromJsonObj, applicationContext, json, actionCallback), null);
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(doActionPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                XmLogger2.logException(e);
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Starts DownloadService with the game id, URL and title as extras, auto-install notification
     * on, and a keep-key of id followed by title (id 12 and title Foo give "12Foo"). It then
     * answers with str parsed back into a JSONObject.
     */
    final void startDownloadService(ApkInfo apkInfo, String str, Context context, BaseJsSdkAction.ActionCallback actionCallback) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("game_id", "" + apkInfo.getId());
        intent.putExtra("download_url", apkInfo.getDownloadUrl());
        intent.putExtra("isAutoNotifyInstall", true);
        intent.putExtra("file_name", apkInfo.getTitle());
        intent.putExtra(DownloadService.IS_GAME_APK, true);
        intent.putExtra(DownloadService.SHALLKEEPKEY, apkInfo.getId() + apkInfo.getTitle());
        context.startService(intent);
        try {
            actionCallback.respond(NativeResponse.success(new JSONObject(str)));
        } catch (JSONException e) {
            // If str is not valid JSON, the service has already started, but the callback gets no
            // answer; the error only reaches the log.
            JoinPoint point = Factory.makeJP(serviceStartPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Opens str with an ACTION_VIEW intent. An empty or null string does nothing, and an exception
     * from startActivity, such as when no handler exists, is only logged.
     */
    static void openDownloadUrl(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                // NEW_TASK is needed because the context passed in is the application context, not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(viewIntentPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }
}
