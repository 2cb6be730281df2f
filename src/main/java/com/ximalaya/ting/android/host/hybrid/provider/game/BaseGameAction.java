/*
 * Shared base for the game-APK JS actions. It holds the static apkList that GetApkStatusAction
 * fills and the download and pause actions read, and it empties that list when the container is
 * destroyed. Every subclass calls super.doAction first, which registers the destroy hook on the
 * first call. Two static helpers serve the subclasses: one drops APK entries whose id repeats, and
 * the other marks entries that appear in the download history stored in shared preferences.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Type;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class BaseGameAction extends BaseAction {
    private static JoinPoint.StaticPart printStackTracePoint = null;
    /**
     * Shared by all game actions and containers. It is null until GetApkStatusAction creates it
     * and goes back to null on destroy.
     */
    static List<ApkInfo> apkList;
    /**
     * Built once per process and never reset, so only the container passed on the first call has
     * it registered.
     */
    static ILifeCycleListener.DefaultLifeCycleListener lifeCycleListener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseGameAction.java", BaseGameAction.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 77);
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jSONObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String str) {
        super.doAction(iHybridContainer, jSONObject, actionCallback, component, str);
        if (lifeCycleListener == null) {
            lifeCycleListener = new ILifeCycleListener.DefaultLifeCycleListener() {
                @Override
                public void onDestroy(IJsSdkContainer iJsSdkContainer) {
                    super.onDestroy(iJsSdkContainer);
                    // Clearing and then nulling makes later download or pause calls answer with
                    // the getApkStatus-first failure until status is fetched again.
                    if (BaseGameAction.apkList != null) {
                        BaseGameAction.apkList.clear();
                        BaseGameAction.apkList = null;
                    }
                }
            };
            iHybridContainer.registerLifeCycleListener(lifeCycleListener);
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Keeps the first entry for each id. For each i, the inner loop walks back from the end and
     * removes later matches, so indexes below a removal stay valid. Trace: ids [7,3,7,7] lose
     * index 3, then index 2, giving [7,3].
     */
    static void removeDuplicateApks(List<ApkInfo> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int size = list.size() - 1; size > i; size--) {
                if (list.get(size).getId() == list.get(i).getId()) {
                    list.remove(size);
                }
            }
        }
    }

    /**
     * Returns a null or empty list unchanged. Otherwise it parses the download_task_his preference
     * into tasks. Each APK whose id, as text, equals a task's gameId gets status 5 and that task's
     * updatePercentage truncated to int. The same list object is returned, mutated in place.
     */
    static List<ApkInfo> refreshDownloadStatus(List<ApkInfo> list, Context context) {
        List<DownloadService.DownloadTask> list2;
        if (list == null || list.size() == 0) {
            return list;
        }
        Type type = new DownloadTaskListType().getType();
        String string = SharedPreferencesUtil.getInstance(context).getString("download_task_his");
        try {
            list2 = (List) new Gson().fromJson(string, type);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint, null, e);
            try {
                e.printStackTrace();
                // Unparseable history counts as none, and so does a missing preference, for which
                // Gson returns null; in both cases the APK list comes back untouched.
                list2 = null;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        if (list2 != null && list2.size() != 0) {
            for (ApkInfo apkInfo : list) {
                for (DownloadService.DownloadTask downloadTask : list2) {
                    if (String.valueOf(apkInfo.getId()).equals(downloadTask.gameId)) {
                        apkInfo.setStatus(5);
                        apkInfo.setDownloadPrecent((int) downloadTask.updatePercentage);
                    }
                }
            }
        }
        return list;
    }
}
