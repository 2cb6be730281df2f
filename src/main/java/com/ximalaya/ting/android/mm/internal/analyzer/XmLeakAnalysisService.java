/*
 * Analyzes heap dump files for leaked objects in a background IntentService and broadcasts the
 * leak paths it finds to receivers holding a permission. Each request names a dump file, and a
 * sibling file with the same path plus "-key" lists the keys to look for, one per line. analyze
 * reads the keys, runs the analyzer, deletes both files and returns paths only when some were
 * found. A busy flag and a pending queue make the dumps run one after another, and onCreate queues
 * dumps left over in the heap_dumper directory. Once the queue drains, a delayed message on the
 * main looper ends the whole process unless another analysis cancels it first.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.mm.model.LeakPath;
import com.ximalaya.ting.android.mm.watcher.IdentityKeyedWeakReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class XmLeakAnalysisService extends IntentService {
    private static final String TAG = "XmLeakAnalysisService";
    public static final String PERMISSION_RECEIVE = "com.ximalaya.ting.android.mm.internal.analyzer.receiver.permission_receive";
    public static final String EXTRA_HPROF_FILE_PATH = "hprof_file_path";
    public static final String EXTRA_USE_SHARK = "use_shark";

    private HprofAnalyzer analyzer;
    /**
     * Set by analyze and cleared once a request is finished; while it is set, new intents wait in
     * pendingIntents.
     */
    private boolean busy = false;
    /**
     * Bound to the main looper, so the exit message is delivered there rather than on the worker
     * thread that runs onHandleIntent.
     */
    private ServiceHandler handler = new ServiceHandler(Looper.getMainLooper());
    private final LinkedBlockingQueue<Intent> pendingIntents = new LinkedBlockingQueue<>();

    private static final int MSG_EXIT = 0;
    private static final int FOREGROUND_ID = -1;
    private static final int REQUEST_CODE = 4097;
    /**
     * Passed to the analyzer with every key list as the class of the watched references to match.
     */
    private static final String WATCHED_CLASS_NAME = IdentityKeyedWeakReference.class.getName();
    private static final long QUIT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(60);

    public XmLeakAnalysisService() {
        super("XmLeakAnalysisService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Without this directory nothing is queued and no stale key files are removed.
        File dir = new File(getFilesDir(), "heap_dumper");
        if (!dir.exists()) {
            return;
        }

        // Runs before the listing below, so key files whose dump is gone are already deleted when
        // the directory is read.
        deleteOrphanedFiles(dir);

        // Every non-key file left in the directory is queued. The extra holds the full path, as
        // start() passes.
        String[] fileNames = dir.list(new KeyExcludingFileFilter(this));
        if (fileNames != null) {
            for (String fileName : fileNames) {
                Intent intent = new Intent(this, XmLeakAnalysisService.class);
                intent.putExtra(EXTRA_HPROF_FILE_PATH, new File(dir, fileName).getAbsolutePath());
                // These intents carry no use_shark extra, so they read it as false.
                pendingIntents.offer(intent);
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        // 进入繁忙状态，新任务一律丢入队列排队
        if (busy) {
            pendingIntents.offer(intent);
            return;
        }

        // Null means either failure or no leak found; in both cases nothing is broadcast.
        ArrayList<LeakPath> paths = analyze(intent);
        if (paths != null) {
            long startTime = System.currentTimeMillis();
            String fileName = intent.getStringExtra(EXTRA_HPROF_FILE_PATH);
            Intent result = new Intent("com.ximalaya.ting.android.mm.analysis.result.ACTION");
            result.putParcelableArrayListExtra("path_list", paths);
            result.putExtra(EXTRA_HPROF_FILE_PATH, fileName);
            result.putExtra("start_time", startTime);
            result.putExtra("end_time", System.currentTimeMillis());
            sendBroadcast(result, PERMISSION_RECEIVE);
        }

        busy = false;
        // Handles the next queued intent by recursion on the same worker thread, so the stack
        // grows with the queue length; only an empty queue schedules the exit.
        if (pendingIntents.isEmpty()) {
            scheduleExit();
        } else {
            onHandleIntent(pendingIntents.poll());
        }
    }

    private void scheduleExit() {
        // After sixty seconds (60000 ms) ServiceHandler ends the process, unless analyze removes
        // this message first.
        handler.sendEmptyMessageDelayed(MSG_EXIT, QUIT_DELAY_MILLIS);
    }

    protected ArrayList<LeakPath> analyze(Intent intent) {
        busy = true;
        // Cancels any pending exit so the process is not ended in the middle of an analysis.
        handler.removeMessages(MSG_EXIT);

        /* promote to foreground, 防止发生kill */
        promoteToForeground();

        boolean use = intent.getBooleanExtra(EXTRA_USE_SHARK, false);
        // Created once: the use_shark extra of the first analyzed intent picks the analyzer, and
        // later intents cannot change it.
        if (analyzer == null) {
            if (use) {
                analyzer = new SharkAnalyzer();
            } else {
                analyzer = new HaHaAnalyzer();
            }
        }

        try {
            String fileName = intent.getStringExtra(EXTRA_HPROF_FILE_PATH);
            if (TextUtils.isEmpty(fileName)) {
                Log.d(TAG, "hprof is null");
                return null;
            }

            File haProfFile = new File(fileName);
            if (!haProfFile.exists()) {
                Log.d(TAG, "hprof is null");
                return null;
            }

            // For example "a.hprof" pairs with "a.hprof-key".
            String keyName = fileName + "-key";
            File keyFile = new File(keyName);
            if (!keyFile.exists()) {
                Log.d(TAG, "hprof key is null");
                // A dump without keys cannot be analyzed, so it is removed rather than queued
                // again by a later onCreate.
                haProfFile.delete();
                return null;
            }

            List<String> keyList = new ArrayList<>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(keyFile));
                String line;
                while ((line = reader.readLine()) != null) {
                    keyList.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }

            // Covers an empty key file as well as a read error before any line was read.
            if (keyList.isEmpty()) {
                Log.d(TAG, "hprof key list is null");
                haProfFile.delete();
                keyFile.delete();
                return null;
            }

            Log.d(TAG, "analyze start, file is " + haProfFile.getAbsolutePath() + " keyList: " + Arrays.toString(keyList.toArray()) + " class_name: " + WATCHED_CLASS_NAME);
            ArrayList<LeakPath> paths = analyzer.analyze(haProfFile, keyList, WATCHED_CLASS_NAME);

            for (LeakPath path : paths) {
                Log.d(TAG, "leak funded: " + path.className + " size: " + path.leakRetainedSize);
            }

            // Reached only when the analyzer returns; if it throws, the catch below leaves both
            // files in place, so a later onCreate queues the dump again.
            haProfFile.delete();
            keyFile.delete();

            // An empty result returns null, just like a failure.
            if (!paths.isEmpty()) {
                return paths;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 删除掉没有对应hprof文件的key文件
     */
    private void deleteOrphanedFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }

        // Each listed name is treated below as a key file name ending in "-key".
        String[] hprofNames = dir.list(new KeyFileFilter(this));
        if (hprofNames == null || hprofNames.length == 0) {
            return;
        }

        for (String hprofName : hprofNames) {
            if (TextUtils.isEmpty(hprofName)) {
                continue;
            }

            // strip the "-key" suffix
            int index = hprofName.length() - 4;
            if (index > 0 && index < hprofName.length()) {
                String realHprofName = hprofName.substring(0, index);

                File realHprofFile = new File(dir, realHprofName);
                if (!realHprofFile.exists()) {
                    new File(dir, hprofName).delete();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    private String toJson(LeakInfo info) {
        // Returns null when there is no info or no leak was found; otherwise it builds an object
        // with className and the referencePath text.
        if (info == null || !info.leakFound) {
            return null;
        }

        StringWriter sw = new StringWriter();
        try {
            JsonWriter w = new JsonWriter(sw);
            w.beginObject();
            w.name("className").value(info.className);
            w.name("path").value(info.referencePath.toString());
            w.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a writer error, this returns whatever was written before it.
        return sw.toString();
    }

    @SuppressWarnings("unused")
    public static void start(Context context, String hprofFilePath) {
        Intent intent = new Intent(context, XmLeakAnalysisService.class);
        intent.putExtra(EXTRA_HPROF_FILE_PATH, hprofFilePath);
        // Always asks for the Shark analyzer, but that only takes effect if no analyzer exists yet
        // in this process.
        intent.putExtra(EXTRA_USE_SHARK, true);
        try {
            // Failures to start are caught and printed, so the caller is never told.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MSG_EXIT) {
                // Ends the whole process, not only this service, and so drops anything still
                // queued.
                System.exit(0);
            } else {
                super.dispatchMessage(msg);
            }
        }
    }

    private void promoteToForeground() {
        // Promotion is tried only below Android 8.0 and on devices whose manufacturer is not
        // "ZUK"; any failure is printed and the analysis goes on without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        if ("ZUK".equals(Build.MANUFACTURER)) {
            return;
        }

        try {
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(FOREGROUND_ID, notification);
            } else {
                startForeground(FOREGROUND_ID, notification);
                // InnerService enters the foreground with the same id and then stops itself at
                // once, and its onDestroy removes its notification, while this service stays
                // started in the foreground.
                startService(new Intent(this, InnerService.class));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Exists only for that promotion: it starts, enters the foreground, stops itself and cannot be
     * bound.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();

            try {
                startForeground(FOREGROUND_ID, new Notification());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            stopSelf();
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            // Passing true removes the notification this service posted under FOREGROUND_ID.
            stopForeground(true);
            super.onDestroy();
        }
    }
}
