/*
 * Resumes an APK download at a page's request and answers with the APK as JSON, including its
 * status and percent. The request's "data" object is parsed into an ApkInfo, and the shared
 * apkList must already be non-empty. If the download manager has no service, or has no track for
 * the URL, the task is rebuilt from a history list kept in SharedPreferences and resumed.
 * Otherwise the download is restarted by URL. Afterwards matching apkList entries and the reply
 * are set to status 2, and any live progress from the manager overrides the percent.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重启下载
 */
public class ResumeDownloadApk extends BaseGameAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }
    @Override
    public void doAction(final IHybridContainer container, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback actionCallback, final Component source, final String pageId) {
        super.doAction(container, jsonObject, actionCallback, source, pageId);

        final JSONObject dataJsonObject = jsonObject.optJSONObject("data");
        if (null == dataJsonObject) {
            actionCallback.respond(NativeResponse.fail());
            return;
        }
        // The list is only read here, never filled. A null or empty list fails with code -1 and a
        // message asking the page to call getApkStatus first.
        if (apkList == null || apkList.size() == 0) {
            actionCallback.respond(NativeResponse.fail(-1L,"请先调用getApkStatus"));
            return;
        }



        ApkInfo apkInfo = ApkInfo.fromJsonObj(dataJsonObject.toString());

        final Context context = container.getActivityContext().getApplicationContext();
        // When the manager reports status 2 for this URL, the reply goes out at once with status
        // 5. In that branch the service, apkList and progress map are left untouched.
        if (DownloadServiceManage.getInstance().getDownloadStatus(apkInfo.getDownloadUrl()) ==2 ) {
            apkInfo.setStatus(5);
            actionCallback.respond(NativeResponse.success(new Gson().toJson(apkInfo)));
        } else {
            // With no running service, the task can only come from the saved history. If the URL
            // is absent there, nothing is resumed and the percent stays as parsed.
            if (DownloadServiceManage.getInstance().getService() == null) {
                DownloadService.DownloadTask task = findHistoryTask(apkInfo.getDownloadUrl(), context);
                if (task != null) {
                    apkInfo.setDownloadPrecent(getDownloadPercent(apkInfo.getDownloadUrl(), context));
                    List<DownloadService.DownloadTask> tasks = new ArrayList<>();
                    tasks.add(task);
                    DownloadServiceManage.getInstance().resumeTasks(context, tasks);
                }
            } else {
                if (DownloadServiceManage.getInstance().getService().getDownloadTrackByUrl(apkInfo.getDownloadUrl()) == null) {
                    DownloadService.DownloadTask task = findHistoryTask(apkInfo.getDownloadUrl(), context);
                    apkInfo.setDownloadPrecent(getDownloadPercent(apkInfo.getDownloadUrl(), context));
                    List<DownloadService.DownloadTask> tasks = new ArrayList<>();
                    tasks.add(task);
                    DownloadServiceManage.getInstance().resumeTasks(context, tasks);
                }else {
                    // The service already tracks this URL, so the preference entry keyed by title
                    // concatenated with id is cleared and the download is restarted by URL.
                    SharedPreferencesUtil.getInstance(context).removeByKey(apkInfo.getTitle() + apkInfo.getId());
                    DownloadServiceManage.getInstance().startDownload(apkInfo.getDownloadUrl());
                }
            }
            Map<String, Integer> downloadProgressMap = new HashMap<>();

            try {
                downloadProgressMap = DownloadServiceManage.getInstance().getDownloadProgressMap();
            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.log(e);
            }

            // Every apkList entry with the same trimmed URL becomes status 2, including
            // duplicates. The reply becomes status 2 as well if at least one entry matched.
            for (ApkInfo info : apkList) {
                if (info.getDownloadUrl().trim().equals(apkInfo.getDownloadUrl().trim())) {
                    info.setStatus(2);
                    apkInfo.setStatus(2);
                }
            }

            List<Map.Entry<String, Integer>> infoIds = new ArrayList<>(
                    downloadProgressMap.entrySet());

            // A matching progress entry sets status 2 even when apkList had no match. Its value,
            // when non-null, replaces the stored percent.
            for (Map.Entry<String, Integer> info : infoIds) {
                if (apkInfo.getDownloadUrl().trim().equals(info.getKey().trim())) {
                    apkInfo.setStatus(2);
                    if (info.getValue() != null) {
                        apkInfo.setDownloadPrecent(info.getValue());
                    }
                }
            }
            actionCallback.respond(NativeResponse.success(new Gson().toJson(apkInfo)));
        }
    }

    /**
     * Parses the JSON list stored under "download_task_his" and returns the first task whose url
     * equals the given one exactly, with no trimming. A parse error, an empty history or no match
     * all give null.
     */
    private DownloadService.DownloadTask findHistoryTask(String url, Context context) {
        Type type = new DownloadTaskTypeToken(this).getType();
        String downloadTask = SharedPreferencesUtil.getInstance(context).getString("download_task_his");
        List<DownloadService.DownloadTask> list = null;
        try {
            list = (new Gson()).fromJson(downloadTask, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null || list.size() == 0) return null;
        for (DownloadService.DownloadTask task : list) {
            if (url.equals(task.url)) return task;
        }
        return null;
    }

    /**
     * 文件已下载大小/ 文件大小
     * @param url
     */
    private int getDownloadPercent(String url, Context context) {
        // The percent is downloaded bytes times 100 over file size, read from preference longs
        // keyed by url+"fileSize" and url. For example, 500 of 2000 bytes gives 500*100/2000 = 25,
        // truncated. A size of -1 or 0, or a length of -1, returns 0 and so avoids dividing by
        // zero.
        long total = SharedPreferencesUtil.getInstance(context).getLong(url +"fileSize");
        long currentLength = SharedPreferencesUtil.getInstance(context).getLong(url);

        if ((total == -1 || total == 0) || currentLength == -1){
            return 0;
        }

        return (int) (currentLength * 100/ total);
    }
}
