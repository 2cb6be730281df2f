/*
 * Answers the page's request for the state of a list of game APKs and seeds the shared apkList
 * that later download and pause calls depend on. Incoming entries are appended to apkList and
 * deduplicated by id. Each apkList entry then gets its status from download state, install state,
 * a downloaded package file and live progress; later checks override earlier ones. Only entries
 * whose package names came in this request are returned, as a JSON array.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetApkStatusAction extends BaseGameAction {
    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        Context applicationContext = iHybridContainer.getActivityContext().getApplicationContext();
        DownloadServiceManage.getInstance().bindDownloadService(applicationContext);
        // apkList persists across calls until the container is destroyed, so entries from earlier
        // requests stay and are re-evaluated here.
        if (apkList == null) {
            apkList = new ArrayList();
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        List arrayList = new ArrayList();
        if (optJSONArray == null || optJSONArray.length() == 0) {
            actionCallback.respond(NativeResponse.fail());
        } else {
            List<ApkInfo> list = ApkInfo.fromJsonArray(optJSONArray.toString());
            for (ApkInfo apkInfo : list) {
                // Only entries reported with status 0 and a non-empty URL are tracked. Their
                // package names decide what is returned.
                if (apkInfo.getStatus() == 0 && !TextUtils.isEmpty(apkInfo.getDownloadUrl())) {
                    apkList.add(apkInfo);
                    arrayList.add(apkInfo.getPackageName());
                }
            }
            // Deduplication keeps the earliest entry per id, so an entry already in apkList wins
            // over a newly sent one with the same id.
            removeDuplicateApks(apkList);
        }
        List arrayList2 = new ArrayList();
        Map<String, Integer> hashMap = new HashMap<>();
        try {
            hashMap = DownloadServiceManage.getInstance().getDownloadProgressMap();
        } catch (Exception e) {
            // When the live progress map is unavailable, status falls back to stored download
            // history. The map stays empty, so the progress loop below does nothing.
            apkList = refreshDownloadStatus(apkList, applicationContext);
        }
        for (ApkInfo apkInfo2 : apkList) {
            boolean isAppInstalled = DeviceRomUtil.isAppInstalled(applicationContext, apkInfo2.getPackageName());
            boolean hasUpdatePackage = WebUtil.hasUpdatePackage(apkInfo2.getTitle() + ".apk");
            int downloadStatus = DownloadServiceManage.getInstance().getDownloadStatus(apkInfo2.getDownloadUrl());
            // Download states 8, 0 and 2 all set status 5.
            if (downloadStatus == 8 || downloadStatus == 0 || downloadStatus == 2) {
                apkInfo2.setStatus(5);
            }
            // An installed app gets status 4 and a downloaded package gets status 3; installed
            // takes precedence, and either overrides the 5 set above.
            if (isAppInstalled) {
                apkInfo2.setStatus(4);
            } else if (hasUpdatePackage) {
                apkInfo2.setStatus(3);
            }
            // A live download for the same trimmed URL overrides again with its percent: status 3
            // if the package file exists, otherwise 2.
            for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                if (apkInfo2.getDownloadUrl().trim().equals(entry.getKey().trim())) {
                    if (hasUpdatePackage) {
                        if (entry.getValue() != null) {
                            apkInfo2.setDownloadPrecent(entry.getValue().intValue());
                        }
                        apkInfo2.setStatus(3);
                    } else {
                        if (entry.getValue() != null) {
                            apkInfo2.setDownloadPrecent(entry.getValue().intValue());
                        }
                        apkInfo2.setStatus(2);
                    }
                }
            }
            // An entry from this request still at status 0 after every check is reported as 1.
            // Entries whose package name is not in this request are left out.
            if (arrayList.size() > 0 && arrayList.contains(apkInfo2.getPackageName())) {
                if (apkInfo2.getStatus() != 0) {
                    arrayList2.add(apkInfo2);
                } else {
                    apkInfo2.setStatus(1);
                    arrayList2.add(apkInfo2);
                }
            }
        }
        actionCallback.respond(NativeResponse.success(new Gson().toJson(arrayList2)));
        try {
            // The cancel listener is set after responding; failing to set it is only logged and
            // does not change the answer.
            DownloadServiceManage.getInstance().setCancelListener(new DownloadCancelCallback(this));
        } catch (Exception e2) {
            XmLogger2.log(GetApkStatusAction.class.getSimpleName(), "error: " + e2.getMessage());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
