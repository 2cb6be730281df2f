/*
 * Singleton that gathers success and error counts per host and service on a background
 * HandlerThread and sends them as NetDataModel JSON. recordResult posts a NetworkErrorRunnable; on
 * the thread it filters the result and folds it into pendingModels. When a minute has passed since
 * the last flush, or more than 100 entries are pending, the runnable serializes the batch into the
 * FileCache, whose NetworkErrorCacheCallback merges and uploads it. Without a cache it logs the
 * batch directly. startUploader must run, and recording must be enabled, before any result is
 * counted. quitThread stops the thread.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.xmnetmonitor.core.UrlHelper;
import com.ximalaya.ting.android.xmnetmonitor.filecache.FileCache;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkErrorDataManager {

    private static final String NETWORK_ERROR_MODULE = "networkerror";
    private static final String APM_GROUP = "apm";
    private static final String ERROR_SERVICE = "networkerror";

    /**
     * Written only inside the synchronized startUploader and quitThread; recordResult reads it
     * without the lock.
     */
    private boolean started;
    private HandlerThread uploadThread;
    private Handler uploadHandler;
    /**
     * Current batch, one entry per host and service; it is changed only by runnables on the upload
     * thread and cleared after each flush.
     */
    private List<NetworkErrorModel> pendingModels = new CopyOnWriteArrayList<>();
    /**
     * Package-private because the cache callback logs uploads through it.
     */
    IModuleLogger moduleLogger;
    private FileCache fileCache;
    private static final String TAG = "NetworkErrorDataManager";
    private static volatile NetworkErrorDataManager instance;
    /**
     * Second set of running totals, kept only when verifyEnabled, cleared at upload rather than at
     * flush, and compared with merged and uploaded data.
     */
    List<NetworkErrorModel> comparisonModels = new CopyOnWriteArrayList<>();

    /**
     * Read when a runnable runs, not when it is posted, so turning it off also drops results
     * already queued.
     */
    private boolean uploadEnabled = false;
    boolean verifyEnabled = false;
    private FileCache.FileCacheCallBack cacheCallback = new NetworkErrorCacheCallback(this);
    /**
     * Starts at construction time, so the earliest time-based flush can happen about a minute
     * after the singleton is created.
     */
    private long lastFlushTime = SystemClock.elapsedRealtime();
    private NetworkErrorDataManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static NetworkErrorDataManager getInstance() {
        if (instance == null) {
            synchronized (NetworkErrorDataManager.class) {
                if (instance == null) {
                    instance = new NetworkErrorDataManager();
                }
            }
        }
        return instance;
    }

    void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    /**
     * Runs once until quitThread; repeat calls keep the first logger and verify flag. The handler
     * is bound to the new thread's looper, so all runnables run one after another on that thread,
     * which keeps pendingModels, firstRecordTime and lastFlushTime in order.
     */
    synchronized void startUploader(Context application, IModuleLogger iModuleLogger, boolean clientAllowed) {
        if (started) {
            return;
        }
        uploadThread = new HandlerThread("net_error_upload");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper());
        moduleLogger = iModuleLogger;
        verifyEnabled = clientAllowed;
        fileCache = new FileCache(application, "neterrorcache", cacheCallback);
        started = true;
    }


    @RequiresApi(api = 5)
    public synchronized void quitThread() {
        if (!started) {
            return;
        }
        // HandlerThread.quit discards messages not yet run. With started false, later recordResult
        // calls return early, and a new startUploader builds a fresh thread and FileCache.
        uploadThread.quit();
        started = false;
    }

    /**
     * Wall-clock milliseconds of the first result in the current window; 0 means no window is
     * open.
     */
    long firstRecordTime;

    /**
     * Only checks that the thread is running; all filtering of the result happens later, on that
     * thread.
     */
    public void recordResult(String host, String serviceId, boolean isSuccess, String errorString, String protocol, int ipType) {
        if (!started) {
            return;
        }
        if (uploadHandler == null || uploadThread == null || !uploadThread.isAlive()) {
            return;
        }
        uploadHandler.post(new NetworkErrorRunnable(host, serviceId, isSuccess, errorString, protocol, ipType));
    }

    /**
     * Compares lists regardless of order: the sizes must match, and each entry of list needs an
     * entry in list1 with the same domain, service, success and error counts, the same number of
     * error types, and for each of those types one with the same name and count. Protocol and
     * ipType are ignored. The first mismatch is logged.
     */
    final boolean dataEquals(List<NetworkErrorModel> list, List<NetworkErrorModel> list1) {
        if (list.size() != list1.size()) {
            XmLogger2.log("neterrorcache data not equal : list size not equal");
            return false;
        }
        for (NetworkErrorModel needCheck : list) {
            boolean includes = false;
            for (NetworkErrorModel compare : list1) {
                if (!compare.domain.equals(needCheck.domain)) {
                    continue;
                }
                if (!compare.service.equals(needCheck.service)) {
                    continue;
                }
                if (compare.successNum != needCheck.successNum) {
                    continue;
                }
                if (compare.errorNum != needCheck.errorNum) {
                    continue;
                }

                if (compare.errorTypes.size() != needCheck.errorTypes.size()) {
                    continue;
                }

                //error
                for (NetworkErrorModel.ErrorType eType : compare.errorTypes) {
                    boolean isError = false;

                    for (NetworkErrorModel.ErrorType ncError : needCheck.errorTypes) {
                        if (ncError.num != eType.num) {
                            continue;
                        }
                        if (!ncError.error.equals(eType.error)) {
                            continue;
                        }
                        isError = true;
                        break;
                    }
                    if (!isError) {
                        XmLogger2.log("neterrorcache data not equal " + eType.toString());
                        return false;
                    }
                }

                includes = true;
                break;
            }
            if (!includes) {
                XmLogger2.log("neterrorcache data not equal " + needCheck.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Repeats the runnable's folding of results, but into comparisonModels and without ipType.
     * Protocol is set only when an entry is created.
     */
    private void accumulate(String host, String serviceId, boolean isSuccess, String errorString, String protocol) {
        boolean contains = false;
        for (NetworkErrorModel pendingModel : comparisonModels) {
            if (pendingModel.domain.equals(host)) {
                if (pendingModel.service.equals(serviceId)) {
                    if (!isSuccess) {
                        pendingModel.errorNum++;
                        boolean errorTypeContains = false;
                        for (NetworkErrorModel.ErrorType errorType : pendingModel.errorTypes) {
                            if (errorType.error.equals(errorString)) {
                                errorType.num++;
                                errorTypeContains = true;
                                break;
                            }
                        }
                        if (!errorTypeContains) {
                            NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                            errorType.error = errorString;
                            errorType.num++;
                            pendingModel.errorTypes.add(errorType);
                        }
                    } else {
                        pendingModel.successNum++;
                    }
                    contains = true;
                    break;
                }
            }
        }

        if (!contains) {
            NetworkErrorModel networkErrorModel = new NetworkErrorModel();
            networkErrorModel.domain = host;
            networkErrorModel.service = serviceId;
            networkErrorModel.protocol = protocol;
            if (isSuccess) {
                networkErrorModel.successNum++;
            } else {
                networkErrorModel.errorNum++;
                NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                errorType.error = errorString;
                errorType.num++;
                networkErrorModel.errorTypes.add(errorType);
            }
            comparisonModels.add(networkErrorModel);
        }
    }


    /**
     * Wraps JSON that is already serialized; full sampling keeps every batch, and it is excluded
     * from statistics.
     */
    public static class UploadModel extends AbsStatData {
        private String dataStr;

        UploadModel(String str) {
            dataStr = str;
        }

        @Override
        public boolean fullSampling() {
            return true;
        }

        @Override
        public boolean needStatistic() {
            return false;
        }

        @Override
        public String serialize() {
            return dataStr;
        }
    }

    /**
     * Inner class holding one result, so that run can reach the manager's batch, flags and cache
     * on the upload thread.
     */
    class NetworkErrorRunnable implements Runnable {

        String host;
        String serviceId;
        boolean success;
        String errorString;
        String protocol;
        int ipType;

        NetworkErrorRunnable(String host, String serviceId, boolean success, String errorString, String protocol, int ipType) {
            this.host = host;
            this.serviceId = serviceId;
            this.success = success;
            this.errorString = errorString;
            this.protocol = protocol;
            this.ipType = ipType;
        }


        @Override
        public void run() {
            // Results are dropped when recording is off, when host or service is empty, when the
            // host is a test URL, when a failure has no error text, when the host is an IPv4
            // literal, or when the host contains a colon, as with a port or an IPv6 literal.
            if (!uploadEnabled) {
                return;
            }
            if (TextUtils.isEmpty(host)) {
                return;
            }
            if (TextUtils.isEmpty(serviceId)) {
                return;
            }
            if (UrlHelper.isTestUrl(host)) {
                return;
            }
            if (!success && TextUtils.isEmpty(errorString)) {
                return;
            }

            if (UrlHelper.isIpv4(host)) {
                return;
            }

            if (host.contains(":")) {
                return;
            }

            XmLogger2.logWithTag(TAG, "host " + host + " serviceId" + serviceId + " isSuccess " + success + " errorString " + errorString + " protocol " + protocol + " ipType " + ipType);

            boolean contains = false;
            for (NetworkErrorModel pendingModel : pendingModels) {
                if (pendingModel.domain.equals(host)) {
                    if (pendingModel.service.equals(serviceId)) {
                        // An ipType of 1 is sticky: once a result reports 1 the entry keeps 1, and
                        // other values never overwrite it. A new entry takes the ipType of its
                        // first result.
                        if (ipType == 1) {
                            pendingModel.ipType = 1;
                        }
                        // Example: for a.com/svc, one success followed by two "timeout" failures
                        // gives successNum 1, errorNum 2 and errorTypes [timeout:2].
                        if (!success) {
                            pendingModel.errorNum++;
                            boolean errorTypeContains = false;
                            for (NetworkErrorModel.ErrorType errorType : pendingModel.errorTypes) {
                                if (errorType.error.equals(errorString)) {
                                    errorType.num++;
                                    errorTypeContains = true;
                                    break;
                                }
                            }
                            if (!errorTypeContains) {
                                NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                                errorType.error = errorString;
                                errorType.num++;
                                pendingModel.errorTypes.add(errorType);
                            }
                        } else {
                            pendingModel.successNum++;
                        }
                        contains = true;
                        break;
                    }
                }
            }
            if (!contains) {
                NetworkErrorModel networkErrorModel = new NetworkErrorModel();
                networkErrorModel.domain = host;
                networkErrorModel.service = serviceId;
                networkErrorModel.protocol = protocol;
                networkErrorModel.ipType = ipType;
                if (success) {
                    networkErrorModel.successNum++;
                } else {
                    networkErrorModel.errorNum++;
                    NetworkErrorModel.ErrorType errorType = new NetworkErrorModel.ErrorType();
                    errorType.error = errorString;
                    errorType.num++;
                    networkErrorModel.errorTypes.add(errorType);
                }
                pendingModels.add(networkErrorModel);
            }

            if (verifyEnabled) {
                accumulate(host, serviceId, success, errorString, protocol);
            }

            // Opens the window at the first result after a reset; with a file cache it is reset
            // only at upload, so one window can span several flushes.
            if (firstRecordTime == 0) {
                firstRecordTime = System.currentTimeMillis();
            }
            // Flushes when more than 60,000 ms have passed since the last flush or more than 100
            // distinct host and service entries are pending, so the 101st entry flushes at once.
            // The check runs only when a result is recorded, so an idle period triggers no flush.
            if (pendingModels.size() > 0 && ((SystemClock.elapsedRealtime() - lastFlushTime) > 60 * 1000 || pendingModels.size() > 100)) {
                lastFlushTime = SystemClock.elapsedRealtime();
                Gson gson = new Gson();
                NetDataModel netDataModel = new NetDataModel();
                // The pending list itself is serialized before it is cleared below, so the JSON
                // still holds every entry.
                netDataModel.net_error_data = pendingModels;
                netDataModel.timeStart = firstRecordTime;
                netDataModel.timeEnd = System.currentTimeMillis();

                String uploadStr = gson.toJson(netDataModel);
                if (fileCache != null) {
                    // The FileCache passes this JSON to the callback, which merges it with cached
                    // data and later uploads it with the window from firstRecordTime.
                    fileCache.saveData(uploadStr);
                } else {
                    UploadModel uploadModel = new UploadModel(uploadStr);
                    // With no cache, the batch is sent at once, so the window closes here.
                    firstRecordTime = 0;
                    if (moduleLogger != null) {
                        moduleLogger.log(NETWORK_ERROR_MODULE, APM_GROUP, ERROR_SERVICE, uploadModel);
                    }
                }
                pendingModels.clear();
            }

        }
    }
}
