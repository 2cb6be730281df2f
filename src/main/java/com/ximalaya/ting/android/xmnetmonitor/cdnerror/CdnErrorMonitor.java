/*
 * Aggregates per-host CDN request outcomes and periodically hands the totals to the module logger.
 * report only packages its arguments into a runnable posted to a dedicated HandlerThread, so all
 * counting and flushing happens on that one thread and the two maps are only touched there. Each
 * run filters out unusable reports, bumps success or error counts in a per-host model, and for
 * failures keeps a per-host, per-error-type breakdown. Both maps are flushed once the submit
 * interval has passed or more than 100 hosts are tracked. init must run before report, and
 * stopWorker ends the thread until init is called again.
 */
package com.ximalaya.ting.android.xmnetmonitor.cdnerror;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.xmnetmonitor.core.UrlHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

public class CdnErrorMonitor {
    //region 常量、变量
    private static final String LOG_TAG = "CdnErrorMonitor";
    public static final String NET_PROVIDER = "net";
    public static final String ALI_PROVIDER = "ali";
    public static final String TX_PROVIDER = "tx";
    public static final String NET_DOMAIN_MARK = ".net.";
    public static final String ALI_DOMAIN_MARK = ".ali.";
    public static final String TX_DOMAIN_MARK = ".tx.";
    private static volatile CdnErrorMonitor instance;
    private IModuleLogger moduleLogger;
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean enabled;
    private boolean debugMode;
    //数据统计结构：host--数据
    private Map<String, CdnErrorModel> cdnErrorModels = new HashMap<>();
    /**
     * Failure breakdown mapping host to errorInfo to a model that carries a num count; it is
     * filled only by failed reports.
     */
    private Map<String, Map<String, CdnErrorModel>> errorTypeModels = new HashMap<>();
    private boolean initialized = false;
    /**
     * Monotonic time of the last flush, used for the interval test so that wall-clock changes
     * cannot trigger or delay a flush.
     */
    private long lastSubmitElapsed;
    /**
     * Wall-clock time of the last flush, used only to stamp flushed models with a midpoint time.
     */
    private long lastSubmitWallTime;
    //数据提交的间隔时间
    private long submitIntervalMs = 60 * 1000;
    //endregion

    //region 初始化
    private CdnErrorMonitor() {
        // Both clocks start at construction, so the first flush interval is measured from the
        // first getInstance call, not from init.
        lastSubmitElapsed = SystemClock.elapsedRealtime();
        lastSubmitWallTime = System.currentTimeMillis();
    }

    public static CdnErrorMonitor getInstance() {
        if (instance == null) {
            synchronized (CdnErrorMonitor.class) {
                if (instance == null) {
                    instance = new CdnErrorMonitor();
                }
            }
        }
        return instance;
    }
    //endregion

    /**
     * 停止上报线程
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public synchronized void stopWorker() {
        if (initialized) {
            handlerThread.quit();
            initialized = false;
        }
    }

    /**
     * 初始化
     *
     * @param context         application的context
     * @param iModuleLogger   日志打印对象
     * @param isDebug         是否为debug版本
     * @param bizModuleConfig 模块配置文件信息
     */
    public synchronized void init(Context context, IModuleLogger iModuleLogger, boolean isDebug, ModuleConfig bizModuleConfig) {
        // A second init is ignored, including its config, until stopWorker resets the flag.
        if (initialized) {
            return;
        }
        initialized = true;
        handlerThread = new HandlerThread("post-cdn-error");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        moduleLogger = iModuleLogger;
        debugMode = isDebug;
        // Debug builds flush every minute; release builds use the configured interval but never
        // less than ten minutes, so a configured 5 minutes becomes 10 and 15 minutes stays 15.
        if (isDebug) {
            submitIntervalMs = 60 * 1000;
        } else {
            if (bizModuleConfig.getSubmitInterval() < 10 * 60 * 1000) {
                submitIntervalMs = 10 * 60 * 1000;
            } else {
                submitIntervalMs = bizModuleConfig.getSubmitInterval();
            }
        }

    }

    /**
     * 用于外部设置是否打开数据检测
     *
     * @param enabled :包括debug版本也需要释放功能开启开关，true开启，fasle不开启
     */
    void setEnabled(boolean enabled) {
        // The flag is read on the worker thread when each report runs, not when report is called,
        // so reports already queued before a disable are dropped.
        this.enabled = enabled;
    }

    //暴露给外部的接口
    public void report(String host, boolean isSuccess, String errorInfo, String protocol, int ipType, String cdnProvider) {
        // Only these checks happen on the caller's thread; the rest of the filtering waits until
        // the runnable runs on the worker.
        if (!initialized) {
            return;
        }
        if (handler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        CdnErrorRunnable runnable = new CdnErrorRunnable(host, isSuccess, errorInfo, protocol, ipType, cdnProvider);
        //添加到队列，子线程自动执行
        handler.post(runnable);

    }

    /**
     * Carries one report's arguments to the worker thread.
     */
    class CdnErrorRunnable implements Runnable {
        private String host;
        private boolean isSuccess;
        private String errorInfo;
        private String protocol;
        private int ipType;
        private String cdnProvider;

        CdnErrorRunnable(String mHost, boolean mIsSuccess, String mErrorString, String mProtocol, int ipType, String cdnProvider) {
            this.host = mHost;
            this.isSuccess = mIsSuccess;
            this.errorInfo = mErrorString;
            this.protocol = mProtocol;
            this.ipType = ipType;
            this.cdnProvider = cdnProvider;
        }

        //在子线程中使用这个
        @Override
        public void run() {
            if (!initialized) {
                XmLogger2.log(LOG_TAG, "has not init");
                return;
            }
            if (!enabled) {
                XmLogger2.log(LOG_TAG, "not enable");
                return;
            }
            if (TextUtils.isEmpty(host)) {
                XmLogger2.log(LOG_TAG, "host is empty");
                return;
            }
            // A failure needs errorInfo because it becomes the key of the per-error-type
            // breakdown; successes may omit it.
            if (!isSuccess && TextUtils.isEmpty(errorInfo)) {
                XmLogger2.log(LOG_TAG, "errorString is empty : " + host);
                return;
            }
            // Rejects IPv4 literals, any host containing a colon, and reports with no CDN
            // provider; all three log the same message.
            if (UrlHelper.isIpv4(host) || host.contains(":") || TextUtils.isEmpty(cdnProvider)) {
                XmLogger2.log(LOG_TAG, "host is ip " + host);
                return;
            }
            if (UrlHelper.isTestUrl(host)) {
                XmLogger2.log(LOG_TAG, "host is test or uat " + host);
                return;
            }
            XmLogger2.log(LOG_TAG, " host : " + host
                    + " isSuccess : " + isSuccess
                    + " errorString : " + errorInfo
                    + " protocol : " + protocol
                    + " cdnProvider : " + cdnProvider
                    + " ipType : " + ipType);
            // A host's first report creates its model with host, protocol, cdnProvider and ipType
            // dimensions and both counters set, one at 1.0 and the other at 0.0. Later reports
            // only bump a counter, and protocol and cdnProvider keep their first values.
            if (isSuccess) {
                /**
                 * 根据host累计访问成功次数
                 */
                CdnErrorModel cdnSuccessModel = cdnErrorModels.get(host);
                if (cdnSuccessModel != null) {
                    Double successNum = cdnSuccessModel.metrics.get("successNum");
                    // ipType is only ever overwritten with 1, so once any report for the host used
                    // type 1 the model keeps 1 until flushed; reports with other types leave the
                    // stored value alone.
                    if (ipType == 1) {
                        cdnSuccessModel.dimensions.put("ipType", String.valueOf(ipType));
                    }
                    if (successNum != null) {
                        cdnSuccessModel.metrics.put("successNum", successNum + 1);
                    } else {
                        cdnSuccessModel.metrics.put("successNum", 1.0);
                    }
                } else {
                    CdnErrorModel cdnErrorModel = new CdnErrorModel();
                    cdnErrorModel.dimensions.put("host", host);
                    cdnErrorModel.dimensions.put("protocol", protocol);
                    cdnErrorModel.dimensions.put("cdnProvider", cdnProvider);
                    cdnErrorModel.dimensions.put("ipType", String.valueOf(ipType));
                    cdnErrorModel.metrics.put("successNum", 1.0);
                    cdnErrorModel.metrics.put("errorNum", 0.0);
                    cdnErrorModels.put(host, cdnErrorModel);
                }
            } else {
                /**
                 * 根据host累计访问失败次数，并按错误类型分别统计
                 */
                CdnErrorModel cdnFailModel = cdnErrorModels.get(host);
                if (cdnFailModel != null) {
                    Double errorNum = cdnFailModel.metrics.get("errorNum");
                    if (ipType == 1) {
                        cdnFailModel.dimensions.put("ipType", String.valueOf(ipType));
                    }
                    if (errorNum != null) {
                        cdnFailModel.metrics.put("errorNum", errorNum + 1);
                    } else {
                        cdnFailModel.metrics.put("errorNum", 1.0);
                    }
                } else {
                    CdnErrorModel cdnErrorModel = new CdnErrorModel();
                    cdnErrorModel.dimensions.put("host", host);
                    cdnErrorModel.dimensions.put("protocol", protocol);
                    cdnErrorModel.dimensions.put("cdnProvider", cdnProvider);
                    cdnErrorModel.dimensions.put("ipType", String.valueOf(ipType));
                    cdnErrorModel.metrics.put("successNum", 0.0);
                    cdnErrorModel.metrics.put("errorNum", 1.0);
                    cdnErrorModels.put(host, cdnErrorModel);
                }
                // Failures are also counted per error string, first by host and then by errorInfo,
                // so two failures with timeout and one with reset give models with num 2.0 and
                // 1.0.
                Map<String, CdnErrorModel> typeModelMap = errorTypeModels.get(host);
                if (typeModelMap != null) {
                    CdnErrorModel model = typeModelMap.get(errorInfo);
                    if (model == null) {
                        CdnErrorModel cdnErrorTypeModel = new CdnErrorModel();
                        cdnErrorTypeModel.dimensions.put("host", host);
                        cdnErrorTypeModel.dimensions.put("protocol", protocol);
                        cdnErrorTypeModel.dimensions.put("cdnProvider", cdnProvider);
                        cdnErrorTypeModel.dimensions.put("errorType", errorInfo);
                        cdnErrorTypeModel.dimensions.put("ipType", String.valueOf(ipType));
                        cdnErrorTypeModel.metrics.put("num", 1.0);
                        typeModelMap.put(errorInfo, cdnErrorTypeModel);
                    } else {
                        Double num = model.metrics.get("num");
                        if (ipType == 1) {
                            model.dimensions.put("ipType", String.valueOf(ipType));
                        }
                        if (num != null) {
                            model.metrics.put("num", num + 1);
                        } else {
                            model.metrics.put("num", 1.0);
                        }
                    }
                } else {
                    Map<String, CdnErrorModel> errorStringMap = new HashMap<>();
                    CdnErrorModel cdnErrorTypeModel = new CdnErrorModel();
                    cdnErrorTypeModel.dimensions.put("host", host);
                    cdnErrorTypeModel.dimensions.put("protocol", protocol);
                    cdnErrorTypeModel.dimensions.put("cdnProvider", cdnProvider);
                    cdnErrorTypeModel.dimensions.put("errorType", errorInfo);
                    cdnErrorTypeModel.dimensions.put("ipType", String.valueOf(ipType));
                    cdnErrorTypeModel.metrics.put("num", 1.0);
                    errorStringMap.put(errorInfo, cdnErrorTypeModel);
                    errorTypeModels.put(host, errorStringMap);
                }
            }
            //超过提交间隔或数据超过100条时提交日志
            if (cdnErrorModels.size() > 0 && (SystemClock.elapsedRealtime() - lastSubmitElapsed > submitIntervalMs || cdnErrorModels.size() > 100)) {
                lastSubmitElapsed = SystemClock.elapsedRealtime();
                // Stamps every flushed model with the midpoint of the window: a last flush at
                // 1,000 ms and now at 61,000 ms gives 61,000 - 30,000 = 31,000.
                long time = System.currentTimeMillis() - ((System.currentTimeMillis() - lastSubmitWallTime) / 2);
                lastSubmitWallTime = System.currentTimeMillis();
                // Without a logger the maps are not cleared, but both timestamps above have
                // already been reset, so the counts keep growing until a later check passes.
                if (moduleLogger != null) {
                    for (Map.Entry<String, CdnErrorModel> entry : cdnErrorModels.entrySet()) {
                        entry.getValue().dataTime = time;
                        moduleLogger.log(ApmCdnErrorModule.MODULE_NAME, "apm", "cdnerror", entry.getValue());
                        if (debugMode) {
                            XmLogger2.log(LOG_TAG, "cdnerror " + entry.getValue().serialize());
                        }
                    }
                    // Clearing after the loop means each host's counters restart from its first
                    // report in the next window.
                    cdnErrorModels.clear();
                    // Per-type models are flushed under a separate event name and carry the same
                    // timestamp as the per-host totals.
                    for (Map.Entry<String, Map<String, CdnErrorModel>> entry : errorTypeModels.entrySet()) {
                        for (Map.Entry<String, CdnErrorModel> typeModelEntry : entry.getValue().entrySet()) {
                            typeModelEntry.getValue().dataTime = time;
                            moduleLogger.log(ApmCdnErrorModule.MODULE_NAME, "apm", "cdnerrortype", typeModelEntry.getValue());
                            if (debugMode) {
                                XmLogger2.log(LOG_TAG, "cdnerrortype " + typeModelEntry.getValue().serialize());
                            }
                        }
                    }
                    errorTypeModels.clear();
                }
            }
        }
    }
}
