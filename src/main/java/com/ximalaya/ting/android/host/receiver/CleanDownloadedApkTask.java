/*
 * Deletes the downloaded APK for one package and drops it from the record kept in shared
 * preferences under "downloaded_already". The record is a JSON map from string keys to APK file
 * paths, read with Gson through StringMapTypeToken. Each path is opened with PackageManager to
 * learn which package the archive really holds. When that matches packageName, the file is
 * deleted, its entry removed, and the smaller map serialized by AsyncGson and written back by
 * SaveStringCallback. Parse failures and per-entry failures are printed and passed to LogAspect
 * instead of ending the run.
 */
package com.ximalaya.ting.android.host.receiver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CleanDownloadedApkTask implements Runnable { //清理已下载的apk任务
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    final AppStatueReceiver receiver;
    final Context context;
    /**
     * Package whose APK should be removed; it is compared with package names read from the
     * archives, not with the map keys.
     */
    final String packageName;

    static {
        ajc$preClinit();
    }

    CleanDownloadedApkTask(AppStatueReceiver receiver, Context context, String packageName) {
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    private static void ajc$preClinit() { //预处理
        Factory factory = new Factory("AppStatueReceiver.java", CleanDownloadedApkTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 80);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 108);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.receiver.AppStatueReceiver$1", "", "", "", "void"), 69);
    }

    @Override
    public void run() { //运行
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            Type type;
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(this.context);
            // Stays null when the preference is empty or the JSON fails to parse, and the isEmpty
            // check below then skips all work.
            Map<String, String> map = null;
            String string = instance.getString("downloaded_already");
            JoinPoint exceptionJoinPoint;
            if (!TextUtils.isEmpty(string)) {
                // The TypeToken subclass keeps Map<String, String> available at runtime, so Gson
                // builds a typed string map.
                type = new StringMapTypeToken(this).getType();
                try {
                    map = (Map) new Gson().fromJson(string, type);
                } catch (Exception exc) {
                    exceptionJoinPoint = Factory.makeJP(ajc$tjp_0, this, exc);
                    try {
                        exc.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(exceptionJoinPoint);
                    }
                }
            }
            if (map != null && !map.isEmpty()) {
                // Reverse index from the package inside each archive to its file path. Entries
                // with an empty path, an unreadable archive or no package name are left out.
                // Example: {"k1": "/sd/a.apk"} where a.apk holds package p gives {"p":
                // "/sd/a.apk"}. If two paths hold the same package, the one seen later replaces
                // the earlier.
                Map<String, String> hashMap = new HashMap<>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    try {
                        PackageManager packageManager = this.context.getPackageManager();
                        if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo((String) entry.getValue(), 1);
                            if (!(packageArchiveInfo == null || TextUtils.isEmpty(packageArchiveInfo.applicationInfo.packageName))) {
                                hashMap.put(packageArchiveInfo.applicationInfo.packageName, entry.getValue());
                            }
                        }
                    } catch (Exception exc2) {
                        exceptionJoinPoint = Factory.makeJP(ajc$tjp_1, this, exc2);
                        try {
                            exc2.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(exceptionJoinPoint);
                        }
                    }
                }
                if (hashMap.containsKey(this.packageName)) {
                    String str4 = (String) hashMap.get(this.packageName);
                    // The record is updated only when deleteDir reports success; on failure the
                    // entry stays in the preference.
                    if (FileUtil.deleteDir(str4)) {
                        if (!TextUtils.isEmpty(str4)) {
                            // Searches the original map by value, because the reverse index is
                            // keyed by package and not by the stored key.
                            for (Map.Entry<String, String> entry2 : map.entrySet()) {
                                if (str4.equals(entry2.getValue())) {
                                    // Returning right after the removal stops iteration over a map
                                    // that was just modified; only the first entry with this path
                                    // is removed.
                                    map.remove(entry2.getKey());
                                    // Serialization is asynchronous, so the preference is
                                    // rewritten only when SaveStringCallback gets the JSON, after
                                    // this run may already have returned.
                                    new AsyncGson().toJson(map, new SaveStringCallback(this, instance));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs on every exit path, including the early return after the save is scheduled.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
