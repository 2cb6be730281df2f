/*
 * Pauses a game APK download requested by the page. The request needs a data object, a filled
 * apkList from getApkStatus and a non-empty download URL. DownloadServiceManage is asked to pause
 * that URL, and status 5 is set on the request and on every apkList entry with the same trimmed
 * URL. A pause flag is then saved in shared preferences, and the updated APK is returned as JSON.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.json.JSONObject;

public class PauseDownLoadApk extends BaseGameAction {
    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        Context applicationContext = iHybridContainer.getActivityContext().getApplicationContext();
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        if (optJSONObject == null) {
            actionCallback.respond(NativeResponse.fail());
        } else if (apkList == null || apkList.size() == 0) {
            actionCallback.respond(NativeResponse.fail(-1L, "请先调用getApkStatus"));
        } else {
            ApkInfo fromJsonObj = ApkInfo.fromJsonObj(optJSONObject.toString());
            // Without a URL there is nothing to pause or match, so the request fails before
            // touching the download service.
            if (fromJsonObj == null || TextUtils.isEmpty(fromJsonObj.getDownloadUrl())) {
                actionCallback.respond(NativeResponse.fail());
                return;
            }
            DownloadServiceManage.getInstance().pauseDownload(fromJsonObj.getDownloadUrl());
            for (ApkInfo apkInfo : apkList) {
                // Null entries and entries without a URL are skipped before trimming, so they
                // cannot throw here.
                if (!(apkInfo == null || TextUtils.isEmpty(apkInfo.getDownloadUrl()) || !apkInfo.getDownloadUrl().trim().equals(fromJsonObj.getDownloadUrl().trim()))) {
                    apkInfo.setStatus(5);
                }
            }
            fromJsonObj.setStatus(5);
            // The flag key is title followed by id, so title Foo and id 12 give "Foo12", which is
            // the reverse of the id-then-title keep-key that DownloadApkAction passes to the
            // service.
            SharedPreferencesUtil.getInstance(applicationContext).saveBoolean(fromJsonObj.getTitle() + fromJsonObj.getId(), true);
            actionCallback.respond(NativeResponse.success(new Gson().toJson(fromJsonObj)));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
