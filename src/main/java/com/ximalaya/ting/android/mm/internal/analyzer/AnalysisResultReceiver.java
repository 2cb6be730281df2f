/*
 * Receives leak-analysis result broadcasts, drops leak paths that match a fixed list of reference
 * patterns, and reports the remaining paths through the injected logger along with the process
 * name and analysis start and end times. After reporting, it deletes the heap dump file and its
 * "-key" companion file on a background executor. register must be called with the Application
 * before any results can arrive, and unregister detaches the receiver again.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.mm.internal.ProcessInfo;
import com.ximalaya.ting.android.mm.model.LeakPath;
import com.ximalaya.ting.android.mm.model.LeakPathInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisResultReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.ximalaya.ting.android.mm.analysis.result.ACTION";
    /**
     * register passes this permission to registerReceiver, so only senders that hold it can
     * deliver results here.
     */
    public static final String PERMISSION_SEND = "com.ximalaya.ting.android.mm.internal.analyzer.receiver.permission_send";

    public static final String PATH_LIST = "path_list";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";

    /**
     * May be null; onReceive then skips reporting but still schedules deletion of the heap dump.
     */
    private IModuleLogger logger = null;

    public AnalysisResultReceiver(IModuleLogger logger) {
        this.logger = logger;
    }

    public  void unregister(Application application) {
        application.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (ACTION.equals(action)) {
            ArrayList<LeakPath> pathList = intent.getParcelableArrayListExtra(PATH_LIST);
            // A broadcast without the list extra returns here before deletion, so its heap dump
            // file stays on disk.
            if (pathList == null) {
                return;
            }

            // filter out some found leak references
            ArrayList<LeakPath> pathListFiltered = new ArrayList<>();
            // Null entries and empty paths are skipped, and the other patterns are matched as
            // substrings anywhere in the path, so a path containing
            // "java.lang.Thread.contextClassLoader" is dropped.
            for (LeakPath leakPath : pathList) {
                if (leakPath == null || TextUtils.isEmpty(leakPath.path))
                    continue;

                if (leakPath.path.contains("android.view.inputmethod.InputMethodManager")) {
                    continue;
                }
                if(leakPath.path.contains("java.lang.Thread.<Java Local>")){
                    continue;
                }
                if(leakPath.path.contains("android.os.HandlerThread.<Java Local>")){
                    continue;
                }
                if(leakPath.path.contains("android.view.WindowManagerGlobal.sDefaultWindowManager")){
                    continue;
                }
                if(leakPath.path.contains("android.os.HandlerThread.contextClassLoader")){
                    continue;
                }
                if(leakPath.path.contains("com.ximalaya.ting.android.xmloader.XMApplication.mLoadedApk")){
                    continue;
                }
                if(leakPath.path.contains("java.lang.Thread.contextClassLoader")){
                    continue;
                }

                pathListFiltered.add(leakPath);
            }
            // When every path is filtered out, the method returns before deletion, so the heap
            // dump file is left in place.
            if (pathListFiltered.size() == 0)
                return;

            // report result
            LeakPathInfo leakPathInfo = new LeakPathInfo();
            leakPathInfo.processName = ProcessInfo.getProcessName();
            leakPathInfo.pathList = pathListFiltered;
            // A missing time extra is reported as 0.
            leakPathInfo.analysisStartTime = intent.getLongExtra(START_TIME, 0);
            leakPathInfo.analysisEndTime = intent.getLongExtra(END_TIME, 0);
            if (logger != null) {
                logger.log("memory", "apm", "leak_path", leakPathInfo);
            }

            // delete the hprof file
            String hprofFilePath = intent.getStringExtra("hprof_file_path");
            // Deletion runs on AsyncTask's shared executor so file IO stays off the thread running
            // onReceive; a missing path extra makes the task do nothing.
            AsyncTask.execute(new DeleteFileTask(hprofFilePath));
        }
    }

    public void register(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // The null scheduler makes onReceive run on the application's main thread.
        application.registerReceiver(this, filter, PERMISSION_SEND, null);
    }

    /**
     * Returns null for a null or empty list or when building the JSON throws, otherwise returns
     * one object per path with className and path.
     */
    private JSONArray toJsonArray(List<LeakPath> pathList) {
        if (pathList != null && !pathList.isEmpty()) {
            try {
                JSONArray pathsArray = new JSONArray();
                for (LeakPath leakPath : pathList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("className", leakPath.className);
                    jsonObject.put("path", leakPath.path);
                    pathsArray.put(jsonObject);
                }
                return pathsArray;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private final class DeleteFileTask implements Runnable {
        private String filePath;

        DeleteFileTask(String hprofFilePath) {
            filePath = hprofFilePath;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            File f = new File(filePath);
            // The companion file shares the dump's path with a "-key" suffix.
            File keyFile = new File(filePath + "-key");
            if (f.exists()) {
                // If the dump cannot be deleted, the key file is kept. If the dump does not exist
                // at all, the key file is not checked.
                if (!f.delete()) {
                    return;
                }

                if (keyFile.exists()) {
                    keyFile.delete();
                }
            }
        }
    }

}
