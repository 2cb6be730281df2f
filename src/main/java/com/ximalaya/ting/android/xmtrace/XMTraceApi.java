/*
 * Collects tracking events (automatic view clicks, page and dialog exposures, scrolls, app starts,
 * React Native events and events built by callers), matches them against a downloaded trace
 * config, and hands each result as JSON to the param provider of TraceConfig for storage and
 * upload. attach() must run first, because it sets the context and config that almost every other
 * method uses without a null check; it then decides from the provider's open() and sampling
 * whether init() loads the config. Hooks post Event objects as MSG_EVENT to EventHandler, which
 * runs on its own HandlerThread. There dispatchEvent either processes the event against the
 * ConfigDataModel or queues it in pendingEvents until setConfigDataModel re-posts the queue.
 * EventBuilder builds ready UploadEvents and sends them as MSG_UPLOAD_EVENT, and config version
 * replies run through shouldApplyVersion, applyVersionConfig and the retry delays of
 * UploadBackoff.
 */
package com.ximalaya.ting.android.xmtrace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmtrace.db.TraceCacheDb;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;
import com.ximalaya.ting.android.xmtrace.model.SampleTraceData;
import com.ximalaya.ting.android.xmtrace.model.UbtLocalSourceModel;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;
import com.ximalaya.ting.android.xmtrace.trace.PageTracker;
import com.ximalaya.ting.android.xmtrace.trace.TraceEventFilter;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;
import com.ximalaya.ting.android.xmtrace.util.HttpClient;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.view.TraceSettingDialog;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class XMTraceApi {

    private static final String TAG = "XMTraceApi";
    /**
     * When true, shouldTrack() returns true whatever traceActive and the config say; it also gates
     * sendDebugText and lets setRnScreenShotCallback accept a non-null callback.
     */
    private boolean traceEnabled = false;
    /**
     * Combined with traceConfig.isUploadAllowed() in shouldTrack(); written by attach, init,
     * applyTraceState, checkTrackerUpload and setTraceActive.
     */
    private boolean traceActive = true;
    /**
     * Read on the event thread by dispatchEvent and processEvent, and replaced through the
     * synchronized setConfigDataModel; volatile so a model set from another thread is seen by the
     * event thread.
     */
    volatile ConfigDataModel configDataModel;
    /**
     * dispatchEvent processes events only when this is true and a model is present;
     * runConfigRefreshTask sets it to false and the MSG_CONFIG_READY message sets it back to true.
     */
    boolean configReady = false;
    /**
     * Created lazily by initUploadExecutor and used only for the copies of events that
     * uploadDebugData posts to the debug URL.
     */
    private ThreadPoolExecutor uploadExecutor;
    TraceConfig traceConfig;


    /**
     * External handler that receives MSG_DEBUG_TEXT and MSG_RN_CALLBACK; setting it through
     * setDebugHandler also broadcasts whether debugging is on, and isCheckMode needs it to be
     * non-null.
     */
    private Handler debugHandler;
    private boolean debugMode = false;

    private final Object uploadExecutorLock = new Object();

    /**
     * Set by init, and also by attach when tracking is off, so a true value does not by itself
     * mean that a config was loaded; it gates scheduleDelayedCheck, registerRnInfos and
     * checkTrackerUpload.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    Context context;

    /**
     * Chooses the start type in reportAppStart: 6 (fromBack 0) while true and 7 (fromBack 1)
     * otherwise; attach sets it back to true.
     */
    boolean coldStart = true;

    private boolean reportEnabled = true;

    /**
     * 控制 App 点击延伸的事件的开关.
     */
    private boolean clickTraceEnabled = true;

    /**
     * 日志告警打印的计时器.
     */
    private long lastWarnTime = System.currentTimeMillis();

    /**
     * 日志是否可用.
     * 仅仅在于日志打印, 不应作为逻辑走向的判断.
     */
    private boolean debugWarnings = false;

    private boolean pageTrackEnabled = true;
    /**
     * 控制 App 中对于 Exposure 事件的打点的开关.
     */
    private boolean exposureTrackingEnabled = true;

    private double samplingRatio;
    private double samplingWeight;

    /**
     * 判定当前运行是否是上传的调试模式
     */
    private boolean uploadDebug;

    /**
     * 添加用于控制客户端是否启动调试的 flag 的设置.
     */
    private boolean devDebug;

    private boolean regressionTestCheck;

    private String testUserOpsId;
    private String deviceId;

    /**
     * 是否已调用 start()
     */
    private volatile boolean started = false;
    long lastSeqValue = 0L;
    /**
     * Page exposure events whose data provider had no data yet, keyed by getPageObjStringValue(),
     * so a newer event for the same page replaces the older one; cachePageEvent fills the map, and
     * flushPageEvents and removePageEvent take entries out.
     */
    ConcurrentMap<String, Event> pendingPageEvents = new ConcurrentHashMap<>();
    /**
     * Shared serializer for toJsonSafely, which runs only under the instance lock through
     * handleUploadEvent.
     */
    private Gson gson = new Gson();


    /**
     * What codes EventHandler.handleMessage switches on; MSG_DEBUG_TEXT and MSG_RN_CALLBACK are
     * sent to debugHandler instead and are not handled here.
     */
    static final int MSG_CONFIG_MODEL = 2;
    public static final int MSG_DEBUG_TEXT = 3;
    static final int MSG_EVENT = 4;
    private static final int MSG_UPLOAD_EVENT = 5;
    public static final int MSG_RN_CALLBACK = 18;
    static final int MSG_RN_DOWNLOAD = 48;
    static final int MSG_OS_CONFIG = 49;
    static final int MSG_DELAYED_CHECK = 50;
    static final int MSG_CLEAR_CACHE = 51;
    static final int MSG_PAGE_EXPOSURE = 52;

    private DebugAction debugAction;

    /**
     * Storage types passed to the param provider: vtTrack for events with a non-zero metaId,
     * noTrack for the unmatched view events, whose metaId is 0.
     */
    static final String TRACK_TYPE_VT = "vtTrack";
    static final String TRACK_TYPE_NO = "noTrack";
    /**
     * Props key whose value build() binds to the event's view through
     * AutoTraceHelper.setViewUbtTraceId.
     */
    private static final String UBT_TRACE_ID_KEY = "ubtTraceId";

    private RnScreenShotCallback rnScreenShotCallback;
    private RnConfigFetchCallback rnConfigFetchCallback;
    private OnDevDebug onDevDebug;
    private OnTraceResultListener traceResultListener;

    CheckOpsCallback checkOpsCallback;


    private void updateStateDelayed(boolean immediate, int uploadNum) {

    }

    /**
     * Retry delay for failed config requests, shared through one static instance. Failures call
     * increaseBackoff() and then scheduleRetry(), and successes call resetBackoffState(). Because
     * scheduleRetry posts nothing at level 0, the first failure already waits 2 minutes: level 1
     * gives 120000 ms, 2 gives 240000, 3 gives 480000, and 4 or more gives 1200000 ms (20
     * minutes).
     */
    static class UploadBackoff {

        static final int LEVEL_ONE = 1;
        static final int LEVEL_TWO = 2;

        static UploadBackoff instance = new UploadBackoff();

        static UploadBackoff getInstance() {
            return instance;
        }

        /**
         * Mode of the last scheduleRetry call: LEVEL_ONE after a failed OS config request,
         * LEVEL_TWO after a failed native config download.
         */
        int retryMode = 0;

        private int backoffLevel = 0;

        private long getBackoffDelay() {
            if (backoffLevel <= 0) {
                return 0;
            }
            switch (backoffLevel) {
                case LEVEL_ONE:
                    return 120000L;
                case LEVEL_TWO:
                    return 240000L;
                case 3:
                    return 480000L;
            }
            return 1200000L;
        }

        void resetBackoff() {
            backoffLevel = 0;
        }

        int getBackoffLevel() {
            return backoffLevel;
        }

        void resetBackoffState() {
            resetBackoff();
        }

        /**
         * Posts a PollTask on the event thread after the current delay, and stores the mode even
         * when nothing is posted (no handler, or level 0).
         */
        public void scheduleRetry(int retryMode) {
            this.retryMode = retryMode;
            if (XMTraceApi.getInstance().getEventHandler() == null) {
                return;
            }
            long delay = getBackoffDelay();
            if (delay == 0) return;

            XMTraceApi.getInstance().getEventHandler().postDelayed(new PollTask(this), delay);
        }

        void increaseBackoff() {
            backoffLevel++;
        }
    }

    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;

    /**
     * Preference flag that records that the old local cache DB was handed over and cleared, so
     * init does not start that again; init writes false for the default upload type, so a later
     * switch away drains the cache once more.
     */
    static final String CLEAR_DB_CACHE_KEY = "clear_db_cache";

    private long pendingDelayMs = -1;
    String pendingSourceKey = null;

    private boolean dbCacheCleared = false;

    /**
     * Runs on the event thread through MSG_CLEAR_CACHE. Cached rows are passed to the provider
     * before clearAll() so they are not dropped, and the flag is written last, so an exception
     * before it leaves the flag false and the next init tries again.
     */
    private void clearCacheDb() throws Exception {
        TraceCacheDb db = TraceCacheDb.getInstance(context);
        uploadCachedEvents(db);
        db.clearAll();
        TraceConfig.putPrefBoolean(context, CLEAR_DB_CACHE_KEY, true);
    }

    /**
     * Runs on the "xm_trace_event_thread" looper, so event matching, config swaps, cache clearing
     * and uploads happen one after another on a single thread.
     */
    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAYED_CHECK:
                    updateStateDelayed(false, 0);
                    break;
                // Result of a config file download, where status 0 means success. A non-polling
                // request carries the native config: the model is replaced and the version is kept
                // both in memory and in storage. A polling request only records a React Native
                // config version.
                case MSG_RN_DOWNLOAD:
                    if (!(msg.obj instanceof ConfigFileManager.DownloadRequest)) break;
                    ConfigFileManager.DownloadRequest req = (ConfigFileManager.DownloadRequest) msg.obj;
                    if (req.status == 0) {
                        //下载成功, 则更新配置
                        if (!req.polling) {
                            if (req.configModel != null) {
                                setConfigDataModel(req.configModel.initLogicPages());
                                traceConfig.setLocalVersion(req.versionInfo);
                                traceConfig.saveVersionInfo(getContext(), req.versionInfo);
                            }
                        } else {
                            RNConfigManager.getInstance().setConfigVersion(req.versionInfo);
                        }
                        //下载成功, 将状态设为"未执行"
                        UploadBackoff.getInstance().resetBackoffState();
                    }
                    else {
                        if (!req.polling) {
                            UploadBackoff.getInstance().increaseBackoff();
                            UploadBackoff.getInstance().scheduleRetry(UploadBackoff.LEVEL_TWO);
                            Map<String, Object> tags2 = new HashMap<>();
                            tags2.put("os", "" + req.versionInfo.getBundle());
                            tags2.put("result", "" + req.status + "， isRn:" + req.polling);
                            if (!TextUtils.isEmpty(req.versionInfo.bundleVersion)) {
                                tags2.put("version", req.versionInfo.bundleVersion);
                            }
                            tags2.put("errMsg", req.errorMessage);
                            tags2.put("cid", req.versionInfo.cid);
                            if (!TextUtils.isEmpty(req.url)) {
                                tags2.put("value", req.url);
                            }
                            tags2.put("localCid", traceConfig.getCid());
                            traceConfig.getParamProvider().postLog("download", "traceConfig", tags2);
                        }
                        else {
                            Map<String, Object> tags2 = new HashMap<>();
                            tags2.put("os", "" + req.versionInfo.getBundle());
                            tags2.put("result", req.status);
                            if (!TextUtils.isEmpty(req.versionInfo.bundleVersion)) {
                                tags2.put("version", req.versionInfo.bundleVersion);
                            }
                            tags2.put("errMsg", req.errorMessage);
                            tags2.put("cid", req.versionInfo.cid);
                            if (!TextUtils.isEmpty(req.url)) {
                                tags2.put("value", req.url);
                            }
                            traceConfig.getParamProvider().postLog("download", "traceConfig", tags2);
                        }
                    }
                    break;
                case MSG_CLEAR_CACHE:
                    try {
                        XMTraceApi.this.clearCacheDb();
                    } catch (Exception e) {
                        ViewUtils.logException(e);
                    }
                    break;
                // Sent by loadConfigModel. configReady becomes true even when no model was loaded,
                // but dispatchEvent still queues events until configDataModel is also non-null.
                case MSG_CONFIG_READY:
                    if (!(msg.obj instanceof ConfigDataModel)) {
                        configReady = true;
                        break;
                    }
                    ConfigDataModel configDataModel = ((ConfigDataModel) msg.obj).initLogicPages();
                    setConfigDataModel(configDataModel);
                    configReady = true;
                    break;
                // Swaps the model without touching configReady.
                case MSG_CONFIG_MODEL:
                    if (!(msg.obj instanceof ConfigDataModel)) break;
                    setConfigDataModel(((ConfigDataModel) msg.obj).initLogicPages());
                    break;
                case MSG_EVENT:
                    if (!(msg.obj instanceof Event)) break;
                    Event event = (Event) msg.obj;
                    XMTraceApi.this.dispatchEvent(event);
                    break;
                // Page exposures released by flushPageEvents; exceptions are logged so that one
                // bad event does not leave handleMessage.
                case MSG_PAGE_EXPOSURE:
                    if (!(msg.obj instanceof Event)) break;
                    Event exposure = (Event) msg.obj;
                    try {
                        XMTraceApi.this.uploadPageExposure(exposure);
                    } catch (Exception e) {
                        ViewUtils.logException(e);
                    }
                    break;
                // UploadEvents that are already built (from EventBuilder and handleRnEvent) skip
                // matching and go straight to serialization and storage.
                case MSG_UPLOAD_EVENT:
                    if (!(msg.obj instanceof UploadEvent)) break;
                    UploadEvent uploadEvent = (UploadEvent) msg.obj;
                    XMTraceApi.this.handleUploadEvent(uploadEvent);
                    break;
                // The payload is an Object[3] of {success flag, requested OsInfo, VersionInfos or
                // null}; an array of any other length is ignored.
                case MSG_OS_CONFIG:
                    Object objs[] = (Object[]) msg.obj;
                    if (objs.length != 3) break;
                    boolean success = (boolean) objs[0];
                    ConfigInfo.OsInfo originInfo = (ConfigInfo.OsInfo) objs[1];
                    ConfigInfo.VersionInfos data = null;
                    if (success && objs[2] != null) {
                        //返回的获取到的状态
                        data = (ConfigInfo.VersionInfos) objs[2];
                    }
                    //native 的请求失败时, 延迟后再次请求
                    if (!success && originInfo.type == ConfigInfo.TYPE_NATIVE) {
                        UploadBackoff.getInstance().increaseBackoff();
                        UploadBackoff.getInstance().scheduleRetry(UploadBackoff.LEVEL_ONE);
                    }
                    // A reply with data resets the backoff. Each native entry sets stateFlags slot
                    // 1 to 2 and is applied when shouldApplyVersion agrees, and each React Native
                    // entry updates the version of its bundle; after the loop the RN manager is
                    // marked as initialized.
                    if (data != null && data.data != null) {
                        UploadBackoff.getInstance().resetBackoffState();
                        for (ConfigInfo.VersionInfo datad : data.data) {
                            if (datad.type == ConfigInfo.TYPE_NATIVE) {
                                stateFlags.set(1, 2);
                                if (shouldApplyVersion(datad)) {
                                    applyVersionConfig(datad);
                                }
                            } else if (datad.type == ConfigInfo.TYPE_RN) {
                                RNConfigManager.getInstance().updateConfigVersion(datad.getBundle(), datad);
                            }
                        }
                        //完成RN的初始化
                        RNConfigManager.getInstance().markInitialized();
                    }
                    break;
                case MSG_RESERVED_32:
                    break;
                case MSG_RESERVED_8:
                    break;
            }
        }
    }

    /**
     * Passed to HandlerThread.setPriority, where 10 equals Thread.MAX_PRIORITY.
     */
    private static final int MAX_PRIORITY = 10;


    /**
     * AspectJ join point describing the TraceSettingDialog.show(FragmentManager, String) call; the
     * static initializer builds it once and showTraceSettingDialog hands it to the PluginAgent
     * aspect.
     */
    private static JoinPoint.StaticPart showTracePoint;

    private static void initShowPoint() {
        Factory factory = new Factory("XMTraceApi.java", XMTraceApi.class);
        showTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "show",
                "com.ximalaya.ting.android.xmtrace.view.TraceSettingDialog",
                "androidx.fragment.app.FragmentManager:java.lang.String",
                "manager:tag",
                "",
                "void"), 2530);
    }

    /**
     * Supplies the first value of traceActive in attach.
     */
    private boolean isTraceOpen() {
        return traceConfig.getParamProvider().open();
    }

    /**
     * Starts the event thread as soon as the singleton exists, so eventHandler is non-null before
     * attach and hooks can queue messages from the start.
     */
    private XMTraceApi() {
        HandlerThread handlerThread = new HandlerThread("xm_trace_event_thread");
        handlerThread.setPriority(MAX_PRIORITY);
        handlerThread.start();
        eventHandler = new EventHandler(handlerThread.getLooper());
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance() call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static XMTraceApi instance = new XMTraceApi();
    }

    private void sendPageEvent(Event event) {
        if (getEventHandler() == null) return;
        getEventHandler().sendMessage(getEventHandler().obtainMessage(MSG_PAGE_EXPOSURE, event));
    }

    /**
     * Saves the flag and, when it is turned on, runs init again; context must already be set by
     * attach.
     */
    final void setTraceActive(boolean active) {
        traceActive = active;
        TraceConfig.saveTraceActive(context, active);
        if (active) {
            init(context);
        }
    }

    public static XMTraceApi getInstance() {
        return SingletonHolder.instance;
    }

    public ConfigDataModel getConfigDataModel() {
        return configDataModel;
    }


    public void setExposureTrackingEnabled(boolean enable) {
      this.exposureTrackingEnabled = enable;
    }

    public void setPageTrackEnabled(boolean enable) {
        this.pageTrackEnabled = enable;
    }

    public void setClickTraceEnabled(boolean enable) {
        this.clickTraceEnabled = enable;
    }

    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    public boolean isPageTrackEnabled() {
        return pageTrackEnabled;
    }

    public boolean isClickTraceEnabled() {
        return clickTraceEnabled;
    }

    public String getTestUserOpsId() {
        return testUserOpsId;
    }

    public RnConfigFetchCallback getRnConfigFetchCallback() {
        return rnConfigFetchCallback;
    }

    /**
     * The text is dropped unless traceEnabled is on and a debug handler is set.
     */
    public void sendDebugText(String text) {
        if (traceEnabled) {
            Handler handler = debugHandler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_DEBUG_TEXT, text));
            }
        }
    }

    /**
     * Uploads a page event that was waiting for its data. Its page config is looked up and its
     * values are parsed, and it is uploaded only when the config gives an event name. A sequence
     * number is taken from PluginAgent only when the event has none (0). Show-page pageview events
     * get currPage and prevPage from PageTracker. The caller is already on the event thread, so
     * handleUploadEvent is called directly.
     */
    private void uploadPageExposure(Event event) throws Exception{
        ConfigModel.ExposureEvent pageEvent = event.findPageConfig(configDataModel);
        if (pageEvent != null) {
            event.parseWaitingPageEvent(pageEvent);
            if (event.exposureEvent.name != null) {

                if (event.getSeq() == 0) {
                    event.setSeq(PluginAgent.getSeq());
                }
                UploadEvent uploadEvent = new UploadEvent(event.exposureEvent.name, event.getClientTime()
                        , event.exposureEvent.dataId
                        , event.exposureEvent.metaId
                        , event.getProperties(), false, sessionId, event.greses, event.getSeq(), event.getCid());
                if (TextUtils.equals(event.getServiceId(), "pageview")) {
                    if (event.exposureEvent.isShowPage()) {
                        String currPage = PageTracker.getCurrentPage();
                        if (!TextUtils.isEmpty(currPage)) {
                            uploadEvent.addProps("currPage", currPage);
                        }
                        currPage = PageTracker.getPreviousStackPage();
                        if (!TextUtils.isEmpty(currPage)) {
                            uploadEvent.addProps("prevPage", currPage);
                        }
                    }
                }
                uploadEvent.setUbtTraceId(event.ubtTraceId, event.ubtPrevTraceId);
                uploadEvent.setUbtSource(event.ubtSource);
                handleUploadEvent(uploadEvent);
            }
        }
    }

    private void cachePageEvent(Event event) {
        if (event == null) return;
        pendingPageEvents.put(event.getPageObjStringValue(), event);
    }

    /**
     * Sends every waiting event whose provider is null or now returns data, and removes it from
     * the map; events whose provider still returns null stay for a later flush. Removing while
     * iterating is allowed on a ConcurrentHashMap.
     */
    final void flushPageEvents() {
        if (pendingPageEvents.size() == 0) return;
        for (Map.Entry<String, Event> entry : pendingPageEvents.entrySet()) {
            Event event = entry.getValue();
            AutoTraceHelper.IDataProvider provider = event.getDataProvider();
            if (provider == null) {
                sendPageEvent(event);
                removePageEvent(entry.getKey());
            } else {
                Object data = provider.getData();
                if (data != null) {
                    event.setPageAppendData(data);
                    sendPageEvent(event);
                    removePageEvent(entry.getKey());
                }
            }
        }
    }

    /**
     * Posts a FlagTask that carries the new upload state through ContextHolder.postTask.
     */
    private void dispatchSamplingSwitch(boolean enable) {
        ContextHolder.postTask(new FlagTask(this, enable));
    }



    /**
     * Registers the Application with AppHelper, reports the startUp event and then records
     * appStartTime, so the start event is built before appStartTime changes.
     */
    private void initAppLifecycle() {
        AppHelper.init((android.app.Application) context.getApplicationContext());
        reportAppStart();
        appStartTime = TimeSyncHelper.getSyncedTime();
        AppHelper.addAppStatusListener(new AppStatusListener(this));
    }

    /**
     * Only the first call syncs the time, requests the native config version for this device and
     * registers the network listener; started is set after it, and warnIfConfigStale checks it.
     */
    public void start() {
        if (!started) {
            TimeSyncHelper.syncTime();
            uploadOsConfig(
                    new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig.getDeviceId(), null)
            );
            registerNetworkListener();
        }
        started = true;
    }

    private void registerNetworkListener() {
        NetworkType.addNetworkChangeListener(new NetworkChangeListener(this));
    }

    /**
     * Posts a FlushTask after RETRY_DELAY_MS (3 s); processEvent calls this after a page event is
     * cached because its data was missing.
     */
    final void postDelayedConfigCheck() {
        XMTraceApi.this.getEventHandler().postDelayed(new FlushTask(this), RETRY_DELAY_MS);
    }

    @SuppressLint("StaticFieldLeak")
    private void runConfigRefresh() {
        Runnable refreshTask = new ConfigRefreshTask(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppHelper.runOnMain(refreshTask);
        } else {
            refreshTask.run();
        }
    }

    /**
     * 上传start事件.
     */
    final void reportAppStart() {
        Context context = ContextHolder.getContext();
        //加入计算lockExpose的数据
        boolean isLockExpose = ViewUtils.isLockExposed(context);
        //上报启动
        EventBuilder builder = null;
        if (coldStart) {
            builder = new EventBuilder().appStart(6);
        } else {
            builder = new EventBuilder().appStart(7);
        }
        builder.put("ubtSdkVersion", "2.1.49");
        if (isLockExpose) {
            builder.put("isLockExposed", "true").upload();
        } else {
            builder.upload();
        }
    }

    private long lastActiveTime;

    /**
     * Reports whether the screen is on, as given by SystemServiceManager, and not whether the
     * network is up.
     */
    final boolean isOnline() {
        return SystemServiceManager.isScreenOn(context);
    }

    /**
     * Synchronized: it replaces the model, then re-posts each queued event as MSG_EVENT and clears
     * the queue. If tracking is off or the handler is missing, it returns at that point and leaves
     * the whole list in place, including events it already posted. Re-posted events pass through
     * dispatchEvent again and are queued once more if configReady is still false.
     */
    public synchronized void setConfigDataModel(ConfigDataModel dataModel) {
        configDataModel = dataModel;
        if (pendingEvents != null && pendingEvents.size() > 0) {
            Iterator<Event> it = pendingEvents.iterator();
            while (it.hasNext()) {
                Event event = it.next();
                if (!shouldTrack() || getEventHandler() == null) return;
                getEventHandler().sendMessage(
                    eventHandler.obtainMessage(MSG_EVENT, event)
                );
            }
            pendingEvents.clear();
        }
    }

    public void updateConfigData(ConfigDataModel dataModel) {
        setConfigDataModel(dataModel);
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public boolean isDevDebug() {
        return devDebug;
    }

    public boolean isRegressionTestCheck() {
        return regressionTestCheck;
    }

    public boolean isExposureTrackingEnabled() {
        return exposureTrackingEnabled;
    }

    public boolean isUploadDebug() {
        return uploadDebug;
    }

    /**
     * The config's session switch decides this; with no config yet the answer is true.
     */
    public boolean isPageTrackAllowed() {
        TraceConfig config = XMTraceApi.this.traceConfig;
        if (config != null) {
            return  config.isSessionEnabled();
        }
        return true;
    }

    /**
     * The config's scroll switch decides this; with no config yet the answer is true.
     */
    public boolean isClickTrackAllowed() {
        TraceConfig config = XMTraceApi.this.traceConfig;
        if (config != null) {
            return  config.isScrollEnabled();
        }
        return true;
    }

    /**
     * Asks the event thread for a MSG_DELAYED_CHECK 5 seconds later, but only after
     * initialization.
     */
    public void scheduleDelayedCheck() {
        if (eventHandler != null && initialized.get()) {
            eventHandler.sendMessageDelayed(eventHandler.obtainMessage(MSG_DELAYED_CHECK), 5000);
        }
    }

    private static final int MSG_CONFIG_READY = 1;
    private static final int MSG_RESERVED_8 = 8;
    public static final int MSG_RESERVED_16 = 16;
    private static final int MSG_RESERVED_32 = 32;
    /**
     * Delay used both for the page flush after missing data and for retrying registerRnInfos
     * before init.
     */
    private static final long RETRY_DELAY_MS = 3000L;

    private static final int TWO_MINUTES_MS = 120000;

    public RnScreenShotCallback getRnScreenShotCallback() {
        return rnScreenShotCallback;
    }

    public int getServiceType() {
        return traceConfig.getServiceType();
    }

    /**
     * 本次App启动的信息
     */
    private static long sessionId;

    static {
        // Builds the dialog join point first, then takes the session id.
        initShowPoint();
        sessionId = TimeSyncHelper.getSyncedTime();
    }

    /**
     * App启动时间
     */
    long appStartTime = 0;

    /**
     * 需要等待配置信息初始化后才进行处理的事件存放到这里
     */
    private CopyOnWriteArrayList<Event> pendingEvents;

    public long getSessionId() {
        return sessionId;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }

    public OnTraceResultListener getTraceResultListener() {
        return traceResultListener;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Restores the debug switches from preferences. setUploadDebug(true) is called again so the
     * debug track list is downloaded; because the field is already true, the preference is not
     * written again.
     */
    public void loadDebugFlags() {
        devDebug = TraceConfig.getPrefBoolean(context, "dev_debug", false);
        uploadDebug = TraceConfig.getPrefBoolean(context, "upload_debug", false);
        regressionTestCheck = TraceConfig.getPrefBoolean(context, "regression_test_check", false);
        testUserOpsId = TraceConfig.getPrefString(context, "test_user_ops_id", null);
        if (uploadDebug) {
            setUploadDebug(true);
        }
    }

    public boolean isInitialized() {
        return initialized.get();
    }


    public boolean isDebugWarnings() {
        return debugWarnings;
    }

    public boolean isLogEnabled() {
        return ContextHolder.isLogEnabled();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Example: traceActive true and upload not allowed gives false unless traceEnabled is on;
     * traceEnabled true gives true even before any config exists.
     */
    boolean shouldTrack() {
        return (traceActive && traceConfig != null && traceConfig.isUploadAllowed()) || traceEnabled;
    }

    /**
     * Saves the flag only when it changes, but every call with true enqueues a new download of the
     * debug tracks.
     */
    public void setUploadDebug(boolean uploadDebug) {
        if (this.uploadDebug != uploadDebug) {
            this.uploadDebug = uploadDebug;
            TraceConfig.putPrefBoolean(context, "upload_debug", uploadDebug);
        }
        if (uploadDebug) {
            ConfigFileManager.enqueueDebugDownload(traceConfig.getDebugTracksUrl());
        }
    }

    Handler getDebugHandler() {
        return debugHandler;
    }

    /**
     * Takes the provider's batch size only when it is at least 30: 20 is ignored and the current
     * size stays, while 50 is applied.
     */
    private void adjustUploadNum(TraceConfig traceConfig) {
        if (traceConfig == null) return;
        int newNum = traceConfig.getParamProvider().getOneTimeUploadNum();
        if (newNum < 30) return;
        traceConfig.setOneTimeUploadNum(newNum);
    }

    /**
     * Reached from attach, setTraceActive(true) and setTraceEnabled(true). The steps are: batch
     * size, app lifecycle and the startUp event, config reload (which makes configReady false
     * until the config arrives), screen values, and tracing on. initialized is set only at the
     * end, so scheduleDelayedCheck and registerRnInfos wait until this has finished.
     */
    protected void init(Context context) {
        Logger2.logInfo(TAG, "init start");
        adjustUploadNum(traceConfig);

        initAppLifecycle();
        runConfigRefreshTask();

        PluginAgent.initScreenValue(context);
        traceActive = true;

        // For a non-default upload type, the old cache DB is drained once on the event thread; for
        // the default type the flag is cleared so that a later switch drains it again.
        if (!traceConfig.isDefaultUploadType()) {
            dbCacheCleared = TraceConfig.getPrefBoolean(context, CLEAR_DB_CACHE_KEY, false);
            if (!dbCacheCleared) {
                eventHandler.sendMessage(eventHandler.obtainMessage(MSG_CLEAR_CACHE));
            }
        } else {
            TraceConfig.putPrefBoolean(context, CLEAR_DB_CACHE_KEY, false);
        }

        initialized.set(true);
        Logger2.logInfo(TAG, "init finish");
    }

    /**
     * Clears configReady first so events queue until MSG_CONFIG_READY. On the main thread the load
     * is moved to the event thread; on any other thread it runs inline on the caller's thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void runConfigRefreshTask() {
        configReady = false;
        Runnable refreshTask = new ConfigRefreshTask(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (getEventHandler() != null) {
                getEventHandler().post(refreshTask);
            }
        } else {
            refreshTask.run();
        }
    }

    /**
     * Decides whether a version should be downloaded. It says yes while stateFlags slot 0 is 1 and
     * no model is loaded, and yes when no config file exists. It says no when the version is
     * missing or its value is empty. It says yes when the remote cid is higher (12 against a local
     * 10), and yes, after recording it as the remote version, when the info differs from the local
     * version. Synchronized on the instance, like setConfigDataModel.
     */
    private synchronized boolean shouldApplyVersion(ConfigInfo.VersionInfo originInfo) {
        //如果未配置文件未完成初始化, 则更新
        if (stateFlags.get(0) == 1 && configDataModel == null) {
            return true;
        }

        if (!ConfigFileManager.isConfigFileExists()) {
            return true;
        }
        //校验CID与版本
        if (originInfo == null || TextUtils.isEmpty(originInfo.versionValue)) return false;
        if (originInfo.cid > traceConfig.getCid()) return true;
        if (!originInfo.equals(traceConfig.getVersionInfo())) {
            traceConfig.setRemoteVersion(originInfo);
            return true;
        }
        return false;
    }

    /**
     * Before start() has been called, this warns at most once every 10 seconds and only when debug
     * warnings are on.
     */
    private void warnIfConfigStale() {
        if (!started) {
            long now = System.currentTimeMillis();
            if (now - lastWarnTime > 10000) {
                lastWarnTime = now;
                if (isDebugWarnings()) {
                    ContextHolder.warnInDebug(context, "SDK还没调用配置文件检测更新，请检查checkTrace()方法是否已调用");
                }
            }
        }
    }

    public void postTraceLog(String type, String title, Map<String, Object> attrs) {
        if (traceConfig != null) {
            traceConfig.getParamProvider().postLog(type, title, attrs);
        }
    }

    /**
     * Processes the event only when both the model and configReady are present; otherwise it is
     * queued (up to 150) until setConfigDataModel re-posts it.
     */
    private void dispatchEvent(Event event) {
        if (configDataModel != null && configReady) {
            try {
                processEvent(event);
            } catch (Exception e) {
                ViewUtils.logException(e);
            }
        } else {
            addPendingEvent(event);
            if (event.getEventType() == 1) {
                ConfigModel.ExposureEvent exposureEvent = event.exposureEvent;
            }
            Map<String, String> logTag = event.logTag;
        }
    }

    /**
     * Matches an event by type and builds its UploadEvent: 0 view clicks, 1 page exposures, 2
     * scrolls, 3 dialog tracks, 4 dialog exposures, 5 prebuilt matched events, 6 raw view events
     * and 7 scroll depths. Each event is first stamped with the local config cid. Types without a
     * matching config either upload a raw view event or return. Synchronized, like
     * handleUploadEvent.
     */
    private synchronized void processEvent(Event event) throws Exception {
        warnIfConfigStale();
        event.setCid(traceConfig.getCid());
        UploadEvent uploadEvent = null;
        switch (event.getEventType()) {
            case 0:
                event.findViewTraceConfigAndPackData(configDataModel);
                // When the click had a debug log tag but matched nothing, a find_null record with
                // the config version goes to the provider's click log.
                if (event.logTag != null && event.trackEvent == null) {
                    Map<String, Object> tags = new HashMap<>();
                    for (Map.Entry<String, String> entry : event.logTag.entrySet()) {
                        tags.put(entry.getKey(), entry.getValue());
                    }
                    tags.put("step", "find_null"+ " " +traceConfig.getVersionInfo());
                    tags.put("viewId", event.getViewId());
                    tags.put("time", "" + TimeSyncHelper.getSyncedTime());
                    traceConfig.getParamProvider().postLog("clickEvent", "click", tags);
                }
                // An unmatched click is reported with a null event and stored as a raw view event
                // (metaId 0, noTrack).
                if (event.trackEvent == null) {
                    traceConfig.getParamProvider().onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), null);
                    uploadViewEvent(event);
                    return;
                }
                uploadEvent = new UploadEvent(
                        event.trackEvent.name,
                        event.getClientTime(),
                        event.trackEvent.dataId,
                        event.trackEvent.metaId,
                        event.getProperties(),
                        false,
                        sessionId,
                        event.greses,
                        PluginAgent.getSeq(),
                        event.getCid());
                // A matched click drops exploreType and uses the page the click happened on as
                // currPage.
                uploadEvent.removeProps("exploreType");
                String triggerPage = event.getTriggerPage();
                if (!TextUtils.isEmpty(triggerPage)) {
                    uploadEvent.addProps("currPage", triggerPage);
                }
                if (event.logTag != null) {
                    Map<String, Object> tags = new HashMap<>();
                    for (Map.Entry<String, String> entry : event.logTag.entrySet()) {
                        tags.put(entry.getKey(), entry.getValue());
                    }
                    tags.put("step", "realEvent");
                    tags.put("viewId", event.getViewId());
                    tags.put("time", "" + TimeSyncHelper.getSyncedTime());
                    traceConfig.getParamProvider().postLog("clickEvent", "click", tags);
                }
                traceConfig.getParamProvider().onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), uploadEvent);
                break;
            case 1:
                // A show-page event whose provider has no data yet is kept in pendingPageEvents,
                // and a flush is posted in 3 s. A hide event takes out the waiting show event of
                // the same page, asks its provider once more and uploads it at once, data or not,
                // so the show is stored before the hide.
                if (event.exposureEvent.isShowPage()) {
                    AutoTraceHelper.IDataProvider provider = event.getDataProvider();
                     if (provider != null && event.getPageAppendData() == null) {
                         if (event.exposureEvent.isShowPage()) {
                             Object data = provider.getData();
                             if (data != null) {
                                 event.setPageAppendData(data);
                             } else {
                                 cachePageEvent(event);
                                 postDelayedConfigCheck();
                             }
                         }
                    }
                } else {
                    Event lastEvent = removePageEvent(event.getPageObjStringValue());
                    if (lastEvent != null) {
                        AutoTraceHelper.IDataProvider provider = lastEvent.getDataProvider();
                        if (provider != null && lastEvent.getPageAppendData() == null) {
                            Object data = provider.getData();
                            if (data != null) {
                                lastEvent.setPageAppendData(data);
                            }
                        }
                        uploadPageExposure(lastEvent);
                    }
                }
                // With no page config match, the event is stored raw unless it is a common page.
                // With a match, it is dropped when it is invalid, still waiting, or has no event
                // name.
                if (!event.findPageEventConfigAndParseValue(configDataModel)) {
                    if (!event.getIsCommonPage()) {
                        event.parsePageTraceData();
                        uploadViewEvent(event);
                    }
                    return;
                } else {
                    if (event.isInvalid()) {
                        return;
                    }
                    if (event.exposureEvent == null || event.exposureEvent.isNeedWaiting()) {
                        return;
                    }
                    if (event.exposureEvent.name == null) {
                        return;
                    }
                    // A matched page without attrs needs no provider data, so any waiting entry
                    // for the page is removed.
                    if (event.exposureEvent.attrs == null || event.exposureEvent.attrs.size() <= 0) {
                        if (event.getDataProvider() != null) {
                            removePageEvent(event.getPageObjStringValue());
                        }
                    }
                    uploadEvent = new UploadEvent(
                            event.exposureEvent.name,
                            event.getClientTime(),
                            event.exposureEvent.dataId,
                            event.exposureEvent.metaId,
                            event.getProperties(),
                            false,
                            sessionId,
                            event.greses,
                            PluginAgent.getSeq(),
                            event.getCid()
                    );
                    if (event.exposureEvent.isShowPage()) {
                        String currPage = PageTracker.getCurrentPage();
                        if (!TextUtils.isEmpty(currPage)) {
                            uploadEvent.addProps("currPage", currPage);
                        }
                        currPage = PageTracker.getPreviousStackPage();
                        if (!TextUtils.isEmpty(currPage)) {
                            uploadEvent.addProps("prevPage", currPage);
                        }
                    }
                }
                break;
            case 2:
                event.findAndParseScrollEvent();
                if (event.trackEvent != null) {
                    uploadEvent = new UploadEvent(
                            event.trackEvent.name,
                            event.getClientTime(),
                            event.trackEvent.dataId,
                            event.trackEvent.metaId,
                            event.getProperties(),
                            false,
                            sessionId,
                            event.greses,
                            PluginAgent.getSeq(),
                            event.getCid()
                    );
                    // TraceEventFilter can reject the scroll event for its page key, and then
                    // nothing is stored.
                    if (!TraceEventFilter.accept(event.getPageKey(), uploadEvent)) {
                        return;
                    }
                }
                break;
            case 3:
                event.findAndParseDialogTraceEvent(configDataModel);
                if (event.trackEvent != null) {
                    uploadEvent = new UploadEvent(
                            event.trackEvent.name,
                            event.getClientTime(),
                            event.trackEvent.dataId,
                            event.trackEvent.metaId,
                            event.getProperties(),
                            false,
                            sessionId,
                            event.greses,
                            PluginAgent.getSeq(),
                            event.getCid()
                    );
                }
                break;
            case 4:
                event.findAndParseDialogViewEvent(configDataModel);
                if (event.dialogExposure != null) {
                    uploadEvent = new UploadEvent(
                            event.dialogExposure.name,
                            event.getClientTime(),
                            event.dialogExposure.dataId,
                            event.dialogExposure.metaId,
                            event.getProperties(),
                            false,
                            sessionId,
                            event.greses,
                            PluginAgent.getSeq(),
                            event.getCid()
                    );
                }
                break;
            case 7:
                if (event.findAndParseScrollDepthsEvent()) {
                    uploadEvent = new UploadEvent(
                            event.getServiceId(),
                            event.getClientTime(),
                            event.dataId,
                            event.metaId,
                            event.getProperties(),
                            false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid()
                    );
                }
                break;
            case 6:
                uploadViewEvent(event);
                return;
            case 5:
                // Props are null here and the prebuilt propsM list is carried over instead; only
                // ubtPrevTraceId is copied, and the later setUbtTraceId step is skipped for this
                // type.
                uploadEvent = new UploadEvent(
                        event.trackEvent.name,
                        event.getClientTime(),
                        event.trackEvent.dataId,
                        event.trackEvent.metaId,
                        null,
                        false,
                        sessionId,
                        event.greses,
                        PluginAgent.getSeq(),
                        event.getCid());
                uploadEvent.propsM = event.propsM;
                uploadEvent.ubtPrevTraceId = event.ubtPrevTraceId;
                uploadEvent.mt = 1000;
                if (!TraceEventFilter.accept(event.getPageKey(), uploadEvent)) {
                    return;
                }
                break;
        }

        // Cases that built nothing end here without storing anything.
        if (uploadEvent == null)
            return;
        if (event.getEventType() != 5) {
            uploadEvent.setUbtTraceId(event.ubtTraceId, event.ubtPrevTraceId);
        }
        uploadEvent.setUbtSource(event.ubtSource);
        ViewUtils.ViewTraceData traceData = event.getWrapView();
        if (traceData != null) {
            uploadEvent.matchType = traceData.matchType;
        }
        // The original view id is added only when the config enables the event's metaId; a
        // resolved view id wins over the raw one.
        if (traceData != null && isEventEnabled(String.valueOf(event.metaId))) {
            if (TextUtils.isEmpty(traceData.resolvedViewId)) {
                uploadEvent.oriViewId = traceData.viewId;
            } else {
                uploadEvent.oriViewId = traceData.resolvedViewId;
            }
        }

        handleUploadEvent(uploadEvent);
    }

    /**
     * Stores an event that has no config match, with dataId and metaId 0. The key is the resolved
     * view id, else the view id, else the page id. An empty key or the welcome activity's name
     * drops the event, and click switch off drops everything. Clicks and dialog clicks also get
     * currPage.
     */
    private void uploadViewEvent(Event event) {
        if (!isClickTraceEnabled())
            return;
        String viewId;
        if (!TextUtils.isEmpty(event.getViewId())) {
            viewId = event.getViewId();
        } else {
            viewId = event.getPageId();
        }

        ViewUtils.ViewTraceData traceData = event.getWrapView();
        if (traceData != null) {
            if (!TextUtils.isEmpty(traceData.resolvedViewId)) {
                viewId = traceData.resolvedViewId;
            }
        }

        if (TextUtils.isEmpty(viewId)) return;
        if (TextUtils.equals(viewId, "com.ximalaya.ting.android.host.activity.WelComeActivity")) return;

        UploadEvent uploadEvent = new UploadEvent(event.getServiceId(), event.getClientTime(),
                0, 0,event.getProperties(), false, sessionId, event.greses
                , event.getSeq(), event.getCid());
        uploadEvent.key = viewId;
        if (TextUtils.equals(event.getServiceId(), "click") || TextUtils.equals(event.getServiceId(), "dialogClick")) {
            String currPage = PageTracker.getCurrentPage();
            if (!TextUtils.isEmpty(currPage)) {
                uploadEvent.addProps("currPage", currPage);
            }
        }
        handleUploadEvent(uploadEvent);
    }

    private void handleUploadResponse(String response) {
        Logger2.logInfo(TAG, "上传数据回调： " + response);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            Boolean enable = object.has("enable") ? object.optBoolean("enable") : null;
            SampleTraceData sampleData = object.has("sampling")
                    ? new SampleTraceData(object.optJSONObject("sampling"), deviceId == null ? 0 : deviceId.hashCode())
                    : null;
            boolean inSampling = sampleData == null || sampleData.inSamplingRange;
            boolean enabled = enable == null || enable;
            applyTraceState(enabled, inSampling);
            String configVersion = object.optString("configVersion");
            traceConfig.setOneTimeUploadNum(object.optInt("pushSize"));
            int cid = object.optInt("cid");
            ConfigInfo.VersionInfo versionInfo = new ConfigInfo.VersionInfo(null, configVersion, cid);
            if (shouldApplyVersion(versionInfo)) {
                applyVersionConfig(versionInfo);
            }
            if (!shouldTrack()) {
                clearPendingEvents();
            }
        } catch (JSONException e) {
            ViewUtils.logException(e);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * 根据调试标识进行上报
     */
    private synchronized void handleUploadEvent(final UploadEvent uploadEvent) {
        if (uploadEvent == null) return;
        String json = toJsonSafely(uploadEvent);
        if (TextUtils.isEmpty(json)) return;
        if (uploadDebug) {
            uploadDebugData(uploadEvent);
        }

        if (devDebug)
        {
            if (traceResultListener != null)
            {
                traceResultListener.onResult(uploadEvent);
            }
        }

        if (traceConfig == null || traceConfig.getParamProvider() == null) {
            Logger2.logWarn(TAG, "埋点配置未初始化，未能上报数据到xlog");
            return;
        }
        if (uploadEvent.metaId != 0 && traceConfig.isPageLogicEnabled() && ConfigDataModel.realTimeMetaIdMap.containsKey(uploadEvent.metaId)) {
            traceConfig.getParamProvider().saveTraceDataSync(TRACK_TYPE_VT, uploadEvent.serviceId, json);
            return;
        }
        traceConfig.getParamProvider().saveTraceData(uploadEvent.metaId == 0 ? TRACK_TYPE_NO : TRACK_TYPE_VT, uploadEvent.serviceId, json);
    }

    private synchronized void addPendingEvent(Event event) {
        if (pendingEvents == null) {
             pendingEvents = new CopyOnWriteArrayList<>();
        }
        // When the queue already holds 150 events, further events are dropped until it is drained
        // or cleared.
        if (pendingEvents.size() >= 150) return;
        pendingEvents.add(event);
    }

    /**
     * Two state slots: shouldApplyVersion compares slot 0 with 1, and the OS config reply sets
     * slot 1 to 2.
     */
    AtomicIntegerArray stateFlags = new AtomicIntegerArray(2);


    /**
     * A non-empty list starts a download of those configs; a null or empty list only raises the
     * backoff level.
     */
    @SuppressLint("StaticFieldLeak")
    private void uploadOsConfig(ConfigInfo.OsInfo... items) {
        if (items != null && items.length > 0) {
            ConfigFileManager.downloadOsConfigs(traceConfig.getDeviceId(), traceConfig.getBaseUrl(), traceConfig.getCdnTracksUrl(), Arrays.asList(items));
        } else {
            UploadBackoff.getInstance().increaseBackoff();
        }
    }

    public void setRnConfigFetchCallback(RnConfigFetchCallback rnConfigFetchCallback) {
        this.rnConfigFetchCallback = rnConfigFetchCallback;
    }

    /**
     * prePage is applied only when it is non-empty, but srcModule is always applied, so a missing
     * value clears the module.
     */
    public void setPrePageInfo(Map<String, String> params) {
        if (params == null)
            return;
        String prePage = params.get("prePage");
        if (!TextUtils.isEmpty(prePage))
            Event.setExternalPrePageStr(prePage);
        String srcModule = params.get("srcModule");
        Event.setSrcModuleStr(srcModule);
    }

    /**
     * config[0] is the config text and config[1] its cid. When a config is found, the callback
     * gets it at once and the bundle version is updated. When none is found, the callback is kept
     * for a later delivery, the version is saved, and the miss is logged.
     */
    public void fetchRnConfig(String rnName, String rnVersion, RnConfigFetchCallback rnConfigFetchCallback) {
        String[] config = RNConfigManager.getInstance().findConfigForRn(rnVersion, rnName);
        if (config != null && config.length == 2 && !TextUtils.isEmpty(config[0])) {
            if (rnConfigFetchCallback != null) {
                rnConfigFetchCallback.onConfigData(rnName, rnVersion, config[0], Integer.valueOf(config[1]));
            }
            RNConfigManager.getInstance().updateRnVersion(rnName, rnVersion);
        } else {
            this.rnConfigFetchCallback = rnConfigFetchCallback;
            RNConfigManager.getInstance().saveRnVersion(rnName, rnVersion);
            Map<String, Object> tags = new HashMap<>();
            tags.put("bundle", rnName);
            tags.put("bundleVersion", rnVersion);
            traceConfig.getParamProvider().postLog("ctrace", "vt_rn_match_config", tags);
        }
    }

    public void registerRnInfos(RNInfo... rnInfos) {
        if (isInitialized()) {
            RNConfigManager.getInstance().registerRnInfos(rnInfos);
        } else {
            // Before init has finished, registration is retried by an RNInfoUploadTask after 3 s.
            getEventHandler().postDelayed(new RNInfoUploadTask(this, rnInfos), RETRY_DELAY_MS);
        }
    }

    /**
     * The trace's switch and sampling as the config center gives them: upload is on only when both
     * hold. Enabled but out of sampling turns upload off while tracing stays on.
     */
    public void updateTraceState(boolean enabled, boolean inSampling) {
        if (traceConfig == null) {
            return;
        }
        applyTraceState(enabled, inSampling);
    }

    /**
     * Turning on changes the provider's upload flag and posts the switch only when upload was off.
     * Turning off does so only when upload was on. Enabled but out of sampling (true, false)
     * switches upload off while traceActive stays true.
     */
    private void applyTraceState(boolean enabled, boolean inSampling) {
        if (enabled && inSampling) {
            if (!traceActive || !traceConfig.isUploadAllowed()) {
                traceConfig.setDebugUpload(true);
                dispatchSamplingSwitch(true);
            }
            traceActive = true;
        } else {
            if (traceActive && traceConfig.isUploadAllowed()) {
                traceConfig.setDebugUpload(false);
                dispatchSamplingSwitch(false);
            }
            traceActive = enabled;
        }
    }

    /**
     * The environment events go to (1 UAT, 2 online, 3 test).
     */
    public int getEnvironment() {
        return traceConfig != null ? traceConfig.getEnvironment() : TraceConfig.SERVICE_TYPE_DEFAULT;
    }

    /**
     * Drops the cached trace configs and the events not yet sent.
     */
    public void clearCache(Context context) {
        // Despite its name, initRnManager clears the RN configs and the cached trace config; the
        // DB cache is then cleared on the event thread.
        initRnManager(context);
        if (eventHandler != null) {
            eventHandler.sendMessage(eventHandler.obtainMessage(MSG_CLEAR_CACHE));
        }
    }

    public void initRnManager(Context context) {
        if (context == null)
            return;
        RNConfigManager.getInstance().clearAllConfigs(context);
        if (traceConfig != null) {
            traceConfig.clearCachedConfig(context);
        }
    }

    /**
     * A non-null callback is accepted only while traceEnabled is on; null is accepted at any time,
     * which removes the callback.
     */
    public void setRnScreenShotCallback(RnScreenShotCallback rnScreenShotCallback) {
        //只有在调试模式下才允许通过占位实现进行截屏
        if (traceEnabled || rnScreenShotCallback == null)
            this.rnScreenShotCallback = rnScreenShotCallback;
    }



    public void onRnCallback(HashMap<String, Object> obj) {
        Logger2.logInfo(TAG, "rn back data: " + obj);
        if (debugHandler != null) {
            debugHandler.sendMessage(debugHandler.obtainMessage(XMTraceApi.MSG_RN_CALLBACK, obj));
        }
    }

    /**
     * Expects the keys bundle, bundleVersion, serviceId, clientTime, dataId, metaId and props;
     * numbers are parsed from toString(), so both Number and String values work. The cid comes
     * from the RN config of the bundle. The event is queued only while shouldTrack() holds, and
     * each call logs a vt_rn_num record; a missing or malformed key logs the error with metaId 0
     * instead.
     */
    public void handleRnEvent(HashMap<String, Object> rnData) {
        try {
            String rnId = (String) rnData.get("bundle");
            int cid = RNConfigManager.getInstance().getConfigId(rnId);
            String bundleVersion = (String) rnData.get("bundleVersion");
            UploadEvent rnEvent = new UploadEvent(
                    (String) rnData.get("serviceId")
                    , Long.parseLong(rnData.get("clientTime").toString())
                    , Integer.parseInt(rnData.get("dataId").toString())
                    , Integer.parseInt(rnData.get("metaId").toString())
                    , (Map<String, String>) rnData.get("props")
                    , false, sessionId, null, PluginAgent.getSeq(), cid);
            rnEvent.setBundle(rnId);
            rnEvent.setBundleVersion(bundleVersion);
            if (shouldTrack() && getEventHandler() != null) {
                getEventHandler().sendMessage(getEventHandler().obtainMessage(MSG_UPLOAD_EVENT, rnEvent));
            }
            if (traceConfig != null && traceConfig.getParamProvider() != null) {
                Map<String, Object> tags = new HashMap<>();
                tags.put("metaId", "" + rnEvent.metaId);
                tags.put("error", "non");
                traceConfig.getParamProvider().postLog("ctrace", "vt_rn_num", tags);
            }
        } catch (Exception e) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("metaId", "0");
            tags.put("error", "rn data error: " + e.getMessage());
            traceConfig.getParamProvider().postLog("ctrace", "vt_rn_num", tags);
        }
    }

    /**
     * 上传数据至调试地址用于数据上传测试
     */
    private void uploadDebugData(final UploadEvent uploadEvent) {
        initUploadExecutor();
        uploadExecutor.execute(new UploadDebugDataTask(uploadEvent));
    }

    private class UploadDebugDataTask implements Runnable {
        UploadEvent uploadEvent;
        UploadDebugDataTask(UploadEvent ue) {
            this.uploadEvent = ue;
        }
        @Override
        public void run() {
            try {
                HttpClient.postJson(traceConfig.getDebugTrackNameUrl(), new Gson().toJson(uploadEvent), traceConfig.getParamProvider());
            } catch (IOException e) {
                ViewUtils.logException(e);
            }
        }
    }

    /**
     * Double-checked locking on uploadExecutorLock. Core size 0 with an unbounded queue still
     * starts one worker when none is running, so debug uploads run one at a time in order, and
     * with keep-alive 0 an idle worker ends at once.
     */
    private void initUploadExecutor() {
        if (uploadExecutor == null) {
            synchronized (uploadExecutorLock) {
                if (uploadExecutor == null) {
                    uploadExecutor = new ThreadPoolExecutor(
                            0,
                            1,
                            0L,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new UploadThreadFactory(this)
                    );
                }
            }
        }
    }

    public boolean isRegressionTestActive() {
        //当测试模式开启, 且用户的配置ID不为空时, 则认为是处于回归测试状态
        return regressionTestCheck && testUserOpsId != null;
    }

    public void setOnDevDebug(OnDevDebug onDevDebug) {
        this.onDevDebug = onDevDebug;
    }

    public void setTraceResultListener(OnTraceResultListener traceResultListener) {
        this.traceResultListener = traceResultListener;
    }

    /**
     * Only a real change shows or hides the floating debug view and saves the preference.
     */
    public void setDevDebug(boolean devDebug) {
        if (devDebug != this.devDebug) {
            this.devDebug = devDebug;
            if (onDevDebug != null) {
                onDevDebug.showFloat(devDebug);
            }
            TraceConfig.putPrefBoolean(context, "dev_debug", devDebug);
        }
    }

    /**
     * Saves only on change, but every call tells debugAction 1 when a regression test is active
     * (flag on and an ops id set) and 2 otherwise.
     */
    public void setRegressionTestCheck(boolean regressionTestCheck) {
        if (this.regressionTestCheck != regressionTestCheck) {
            this.regressionTestCheck = regressionTestCheck;
            TraceConfig.putPrefBoolean(context, "regression_test_check", regressionTestCheck);
        }
        if (regressionTestCheck && testUserOpsId != null) {
            if (debugAction != null) {
                debugAction.action(1);
            }
        } else {
            if (debugAction != null) {
                debugAction.action(2);
            }
        }
    }

    public void setSamplingRatio(double samplingRatio) {
        this.samplingRatio = samplingRatio;
    }

    public void setSamplingWeight(double samplingWeight) {
        this.samplingWeight = samplingWeight;
    }

    public interface RnScreenShotCallback {
        void onSnapshotScreen();
    }

    public interface RnConfigFetchCallback {
        void onConfigData(String rn, String rnVersion, String configStr, int cid);
    }

    public interface OnDevDebug {
        void showFloat(boolean show);
    }

    public interface OnTraceResultListener {
        void onResult(UploadEvent uploadEvent);
    }

    /**
     * With debug config allowed and a version given, a BundleDownloadTask is posted; otherwise
     * only the backoff level goes up, and no retry is scheduled here.
     */
    private void applyVersionConfig(final ConfigInfo.VersionInfo datum) {
        if (ViewUtils.canUseDebugConfig(context) && datum != null) {
            ContextHolder.postTask(new BundleDownloadTask(this, datum));
            return;
        }
        UploadBackoff.getInstance().increaseBackoff();
    }

    /** The last known location of the device, kept for the events that report it. */
    private volatile double longitude;
    private volatile double latitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Only a non-null id is saved, so setting null clears it in memory while loadDebugFlags would
     * read the stored id back.
     */
    public void setTestUserOpsId(String testUserOpsId) {
        this.testUserOpsId = testUserOpsId;
        if (testUserOpsId != null) {
            TraceConfig.putPrefString(context, "test_user_ops_id", testUserOpsId);
        }
    }

    /**
     * 设置埋点数据上传的服务类型
     */
    public void setTraceService(@TraceConfig.TraceService int service) {
        if (traceConfig != null && traceConfig.isValidServiceType(service)) {
            if (service != traceConfig.getServiceType()) {
                traceConfig.saveServiceType(getContext(), service);
                //切换服务归属，需要清理旧数据
                TraceCacheDb db = TraceCacheDb.getInstance(context);
                db.clearAll();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * No effect before init. (true, true) turns upload on, (false, any) turns it off, and (true,
     * false) leaves the state as it is. Queued events are dropped whenever tracing ends up
     * inactive.
     */
    public void checkTrackerUpload(boolean eventTrigger, boolean enabled) {
        if (!isInitialized()) {
            return;
        }

        if (eventTrigger && enabled) {
            if (!traceActive || !traceConfig.isUploadAllowed()) {
                traceConfig.setDebugUpload(true);
                dispatchSamplingSwitch(true);
            }
            traceActive = true;
        } else if (!eventTrigger) {
            if (traceActive && traceConfig.isUploadAllowed()) {
                traceConfig.setDebugUpload(false);
                dispatchSamplingSwitch(false);
            }
            traceActive = false;
        }

        if (!traceActive) {
            clearPendingEvents();
        }
    }

    private void clearPendingEvents() {
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
    }

    public interface CheckOpsCallback {
        void callback(boolean isTestOps, String dataOps);
    }

    public interface DebugAction {
        void action(int what, Object... args);
    }

    public Event removePageEvent(String key) {
        return pendingPageEvents.remove(key);
    }

    public DebugAction getDebugAction() {
        return debugAction;
    }

    public void setDebugAction(DebugAction debugAction) {
        this.debugAction = debugAction;
    }

    /**
     * debugAction receives code 4 with the callback; nothing happens without a debugAction.
     */
    public void requestCheckOps(CheckOpsCallback checkOpsCallback) {
        if (debugAction == null) return;
        debugAction.action(4, checkOpsCallback);
    }

    /**
     * Tries serialization up to 3 times and returns the first non-empty JSON. Only when all tries
     * fail and at least one threw is the failure, with the metaId and local cid, reported through
     * the download log; the result is then null or empty.
     */
    private String toJsonSafely(UploadEvent uploadEvent) {
        String ret = null;
        Exception toJsonException = null;
        for (int i = 3; i > 0; i--) {
            try {
                ret = gson.toJson(uploadEvent);
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                }
            } catch (Exception e) {
                toJsonException = e;
                ViewUtils.logException(e);
            }
        }
        if (TextUtils.isEmpty(ret) && toJsonException != null) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("result", "saveAndUploadData uploadEvent toJson fail metaid: " + uploadEvent.metaId);
            tags.put("errMsg", "" + ViewUtils.safeMessage(toJsonException.getMessage()));
            tags.put("localCid", traceConfig.getCid());
            ConfigFileManager.reportDownloadLog(getTraceConfig(), tags);
        }
        return ret;
    }

    /**
     * Asks the config whether a track key is enabled; false while no config is attached.
     */
    public boolean isEventEnabled(String event) {
        if (traceConfig != null) {
            return traceConfig.isTrackEnabled(event);
        }
        return false;
    }

    /**
     * Start of a page view, measured with SystemClock.elapsedRealtime(), so durations do not
     * change when the wall clock is adjusted.
     */
    private static class PageTimer {
        public String pageName;
        public long startTime;

        public PageTimer(String pageName, long startTime) {
            this.pageName = pageName;
            this.startTime = startTime;
        }
    }

    /**
     * Opens the trace's debug settings over the activity.
     */
    public void openTraceDebug(Activity activity) {
        showTraceSettingDialog(activity);
    }

    /**
     * Activities that are not FragmentActivity are ignored. The aspect callback runs in finally,
     * so PluginAgent sees the show call even when show() throws.
     */
    public void showTraceSettingDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return;
        TraceSettingDialog menuDialog = new TraceSettingDialog();
        FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
        JoinPoint joinPoint = Factory.makeJP(showTracePoint, this, menuDialog, fm, "trace_menu_dialog");
        try {
            menuDialog.show(fm, "trace_menu_dialog");
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }

    /**
     * The event builder under the names some callers use: the same as {@link EventBuilder}.
     */
    public static class Trace extends EventBuilder {
    }

    public static class TraceBuilder extends EventBuilder {
    }

    public static class UserTracking extends EventBuilder {
    }

    /**
     * Fluent builder for manual events: the setters fill serviceId, metaId and props, build()
     * checks them and adds page data, and upload() sends the result to the event thread. metaId
     * starts at -1, so build() rejects a builder whose metaId was never set.
     */
    public static class EventBuilder implements ITrace {

        private int metaId;
        private String serviceId;
        private long userId;
        private Map<String, String> props = new HashMap<>();
        private List<ConfigModel.GRes> gresList;
        private boolean immediateUpload = false;
        private String pageName;
        private int appStartType = 6;
        /**
         * Shared by all builders and keyed by page name: a pageview build puts a timer in, and a
         * pageExit build takes it out to compute the duration.
         */
        private static ConcurrentMap<String, PageTimer> pageTimers = new ConcurrentHashMap<>();
        /**
         * The most recent pageview timer; its name serves as the current page and, in the next
         * pageview, as the previous page.
         */
        private static PageTimer lastPageTimer;
        private List<UploadEvent.PropsM> propsList;
        private Reference<View> viewRef = null;

        public EventBuilder() {
            this(-1, null);
        }

        @Override
        public EventBuilder setMetaId(int metaId) {
            this.metaId = metaId;
            return this;
        }

        @Override
        public EventBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public EventBuilder(int metaId, String serviceId) {
            this.metaId = metaId;
            this.serviceId = serviceId;
        }

        @Override
        public EventBuilder addGRes(String resName, Map<String, String> props) {
            if (gresList == null) {
                gresList = new ArrayList<>();
            }
            ConfigModel.GRes res = new ConfigModel.GRes();
            res.name = resName;
            res.props = props;
            gresList.add(res);
            return this;
        }

        @Override
        public EventBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Also stores the user id as a string prop under ridKey.
         */
        @Override
        public EventBuilder setUserId(String ridKey, long userId) {
            this.userId = userId;
            return put(ridKey, "" + userId);
        }

        @Override
        public EventBuilder put(@NonNull String key, String value) {
            props.put(key, value);
            return this;
        }

        @Override
        public EventBuilder immediatelyUpload() {
            this.immediateUpload = true;
            return this;
        }

        @Override
        public EventBuilder put(Map<String, String> props) {
            if (props != null) {
                this.props.putAll(props);
            }
            return this;
        }

        /**
         * Gives the last pageview's name, else the current page from Event; "" when that lookup
         * throws.
         */
        private String resolveCurrentPage() {
            try {
                if (lastPageTimer != null) {
                    return lastPageTimer.pageName;
                }
                return Event.getCurrPageStr();
            } catch (Throwable e) {
                ViewUtils.logException(e);
            }
            return "";
        }

        /**
         * Also sets Event's external previous page to the last pageview's name.
         */
        private String resolvePrevPage() {
            if (lastPageTimer != null) {
                Event.setExternalPrePageStr(lastPageTimer.pageName);
                return lastPageTimer.pageName;
            }
            return "";
        }

        @Override
        @Deprecated
        public EventBuilder pageExit(int metaId, String title, Map<String, String> props) {
            serviceId = "pageExit";
            this.metaId = metaId;
            this.pageName = title;
            this.props.put("currPage", title);
            if (props != null) {
                this.props.putAll(props);
            }
            return this;
        }

        /**
         * currPage is resolved when this method is called, not when build() runs.
         */
        @Override
        public EventBuilder pageExit2(int metaId, Map<String, String> props) {
            serviceId = "pageExit";
            this.metaId = metaId;
            this.props.put("currPage", resolveCurrentPage());
            if (props != null && props.size() > 0) {
                this.props.putAll(props);
            }
            return this;
        }

        @Override
        public EventBuilder setView(@NonNull View view) {
            this.viewRef = new WeakReference<>(view);
            return this;
        }

        /**
         * Sets Event's current page right away, before build() or upload.
         */
        @Override
        public EventBuilder pageView(int metaId, String pageName, Map<String, String> props) {
            serviceId = "pageview";
            this.metaId = metaId;
            this.pageName = pageName;
            this.props.put("currPage", pageName);
            if (props != null) {
                this.props.putAll(props);
            }
            Event.setExternalCurrPage(pageName);
            return this;
        }

        @Override
        public ITrace setPropsM(List<UploadEvent.PropsM> props) {
            propsList = props;
            return this;
        }

        /**
         * srcModule goes into currModule and also becomes Event's source module for later pages.
         */
        @Override
        public EventBuilder click(int metaId, @Nullable String srcModule, @Nullable Map<String, String> props) {
            serviceId = "click";
            this.metaId = metaId;
            if (props != null) {
                this.props.putAll(props);
            }
            if (srcModule != null) {
                this.props.put("currModule", srcModule);
                Event.setSrcModuleStr(srcModule);
            }
            return this;
        }

        @Override
        public EventBuilder slipPage(int metaId, Map<String, String> props) {
            serviceId = "slipPage";
            this.metaId = metaId;
            if (props != null) {
                this.props.putAll(props);
            }
            return this;
        }

        @Override
        public EventBuilder clickButton(int metaId, Map<String, String> props) {
            serviceId = "clickButton";
            this.metaId = metaId;
            if (props != null) {
                this.props.putAll(props);
            }
            return this;
        }

        /**
         * Start types 6 and 7 give fromBack "0" and "1"; any other type adds no fromBack prop.
         */
        @Override
        public EventBuilder appStart(int appStartType) {
            serviceId = "startUp";
            metaId = 1050;
            this.appStartType = appStartType;
            if (appStartType == 6) {
                props.put("fromBack", "0");
            } else if (appStartType == 7) {
                props.put("fromBack", "1");
            }
            return this;
        }

        @Override
        public EventBuilder appStart() {
            serviceId = "startUp";
            metaId = 1050;
            appStartType = 6;
            return this;
        }

        @Override
        public EventBuilder srcModule(final String module) {
            if (module != null) {
                props.put("currModule", module);
            }
            return this;
        }

        @Override
        public EventBuilder click(int metaId) {
            return click(metaId, null, null);
        }

        @Override
        public EventBuilder slipPage(int metaId) {
            return slipPage(metaId, null);
        }

        @Override
        public EventBuilder clickButton(int metaId) {
            return clickButton(metaId, null);
        }

        @Override
        public EventBuilder click(int metaId, @Nullable String srcModule) {
            return click(metaId, srcModule, null);
        }

        @Override
        @Deprecated
        public EventBuilder pageExit(int metaId, String title) {
            return pageExit(metaId, title, null);
        }

        @Override
        public EventBuilder pageExit2(int metaId) {
            return pageExit2(metaId, null);
        }

        @Override
        public EventBuilder pageView(int metaId, String title) {
            return pageView(metaId, title, null);
        }

        /**
         * Events are dropped while shouldTrack() is false or no handler exists. A cold start (type
         * 6) or immediatelyUpload() marks the event for upload at once.
         */
        public void sendUploadEvent(UploadEvent event) {
            if (event == null) return;
            if (XMTraceApi.getInstance() == null) return;
            if (XMTraceApi.getInstance().shouldTrack() && XMTraceApi.getInstance().getEventHandler() != null) {
                if ("startUp".equals(event.serviceId) && appStartType == 6) {
                    event.setUploadAtOnce(true);
                }
                if (immediateUpload) {
                    event.setUploadAtOnce(true);
                }
                XMTraceApi.getInstance().getEventHandler().sendMessage(XMTraceApi.getInstance().getEventHandler().obtainMessage(MSG_UPLOAD_EVENT, event));
            }
        }

        public void upload() {
            UploadEvent event = build();
            sendUploadEvent(event);
        }

        /**
         * The same as {@link #upload()}, under the names some callers use.
         */
        public void createTrace() {
            upload();
        }

        public void send() {
            upload();
        }

        public void a() {
            upload();
        }

        public void submit() {
            upload();
        }

        public void commit() {
            upload();
        }

        /**
         *
         * @return 有可能生成空的埋点事件
         */
        public UploadEvent build() {
            // Without a serviceId, or with a metaId of 0 or less, a debug build throws and a
            // release build returns null.
            if (TextUtils.isEmpty(serviceId)) {
                if (ViewUtils.isDebugBuild(XMTraceApi.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 serviceId 不能为空！");
                }
                return null;
            }
            if (metaId <= 0) {
                if (ViewUtils.isDebugBuild(XMTraceApi.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 metaId 不能是小于等于0 的数字！");
                }
                return null;
            }
            switch (serviceId) {
                // A click without currPage takes it from PageTracker, and its currModule is saved
                // on Event.
                case "click":
                    if (TextUtils.isEmpty(props.get("currPage"))) {
                        String currPage = PageTracker.getCurrentPage();
                        props.put("currPage", currPage);
                    }
                    Event.saveCurrModule(props.get("currModule"));
                    break;
                case "pageExit":
                    // The duration is rounded up to whole seconds: 61500 ms since the pageview
                    // gives 62. With no matching timer it is "0", unless the caller already set
                    // durationTime.
                    if (TextUtils.isEmpty(pageName)) {
                        pageName = resolveCurrentPage();
                    }
                    if (pageName == null) return null;
                    PageTimer timer = pageTimers.remove(pageName);
                    if (timer != null) {
                        long currentTime = SystemClock.elapsedRealtime();
                        double duration = Math.ceil((currentTime - timer.startTime) / 1000.0);
                        props.put("durationTime", "" + (long)duration);
                    } else {
                        if (!props.containsKey("durationTime")) {
                            props.put("durationTime", "0");
                        }
                    }
                    break;
                case "pageview":
                    // prevPage is read from lastPageTimer before this pageview replaces it, and
                    // PageTracker's stack page overrides it when not empty; the new timer is
                    // stored under pageName.
                    props.put("pageShowNum", "1");
                    PageTracker.recordPageName(props.get("currPage"));
                    props.put("prevPage", resolvePrevPage());
                    String prevPage = PageTracker.getPreviousStackPage();
                    if (!TextUtils.isEmpty(prevPage)) {
                        props.put("prevPage", prevPage);
                    }
                    String lastPage = PageTracker.getPreviousPage();
                    if (!TextUtils.isEmpty(lastPage)) {
                        props.put("lastPage", lastPage);
                    }
                    String preModule = Event.getSrcModuleStr();
                    if (preModule != null) {
                        props.put("prevModule", preModule);
                    }
                    timer = new PageTimer(pageName, SystemClock.elapsedRealtime());
                    pageTimers.put(pageName, timer);
                    lastPageTimer = timer;
                    break;
            }
            // Every event type without a currPage falls back to the resolved current page.
            if (TextUtils.isEmpty(props.get("currPage"))) {
                props.put("currPage", resolveCurrentPage());
            }
            // dataId and cid are 0 for manual events.
            UploadEvent ue = new UploadEvent(serviceId, TimeSyncHelper.getSyncedTime(), 0, metaId, props, true, sessionId, gresList, PluginAgent.getSeq(), 0);
            ue.propsM = propsList;
            ue.setUbtSource(TraceSourceManager.getRecentSources());
            // 把 ubtTraceId 绑定到对应的 View 上
            if (viewRef != null && viewRef.get() != null && this.props.containsKey(UBT_TRACE_ID_KEY)) {
                AutoTraceHelper.setViewUbtTraceId(viewRef.get(), this.props.get(UBT_TRACE_ID_KEY));
            }
            switch (serviceId)
            {
                case "click":
                    TraceSourceManager.fillUploadEvent(viewRef != null ? viewRef.get() : null, ue);
                    break;
            }
            // A local source built from the view and metaId replaces the trace ids set by the
            // click step above.
            UbtLocalSourceModel sources =
                    TraceSourceManager.buildLocalSourceForView(viewRef == null ? null : viewRef.get(), metaId);
            if (sources != null) {
                ue.setUbtTraceId(sources.ubtTraceId, sources.ubtPrevTraceId);
            }
            if (viewRef == null || viewRef.get() == null) {
                Logger2.logInfo("", "refView is null");
            }
            return ue;
        }

        public static String getPrePageName(Fragment fragment) {
            String viewPageId = ViewUtils.getViewPageId(fragment.getView());
            return Event.getPrePageStr(fragment.getClass().getCanonicalName(), viewPageId);
        }

        public static String getCurrentPage() {
            return Event.getCurrPageStr();

        }

        public static String getSrcModule() {
            return Event.getSrcModuleStr();
        }

        /**
         * Query string for an H5 page. The deviceId parameter carries traceConfig.getBaseUrl().
         * The whole string, separators included, is encoded at once with the platform default
         * charset, so the result is one encoded value.
         */
        public static String buildQueryParams() {
            final TraceConfig traceConfig = XMTraceApi.getInstance().getTraceConfig();
            if (traceConfig == null)
                return "";
            StringBuilder sb = new StringBuilder();
            sb.append("appId=").append(1);
            sb.append("&deviceId=").append(traceConfig.getBaseUrl());
            sb.append("&sessionId=").append(sessionId);
            sb.append("&seq=").append(PluginAgent.getSeq());
            final String currPage = getCurrentPage();
            sb.append("&currPage=").append(currPage);
            final String srcModule = getSrcModule();
            if (!TextUtils.isEmpty(srcModule)) {
                sb.append("&srcModule=").append(srcModule);
            }
            //这里需要使用URLEncoder.encode处理下
            return URLEncoder.encode(sb.toString());
        }

        public static boolean isDebugLogEnabled() {
            return XMTraceApi.getInstance().isLogEnabled();
        }

        /**
         * Reads currPage and srcModule from a decoded "a=b&c=d" string, for example
         * "currPage=home&srcModule=banner&seq=12". seq is parsed only to check its format, and a
         * bad value lands in the catch. Values parsed before an error are still applied: currPage
         * becomes the external previous page, and the module is set even when null, which clears
         * it.
         */
        public static void parseH5TrackInfo(String h5TrackInfo) {
            if (TextUtils.isEmpty(h5TrackInfo)) return;
            String currPage = null;
            String module = null;
            try {
                /*
                 * 参数解码
                 */
                h5TrackInfo = ContextHolder.decodeParams(h5TrackInfo);
                String[] array = h5TrackInfo.split("&");
                for (String item : array) {
                    if (item.startsWith("currPage=")) {
                        currPage = item.substring("currPage=".length());
                    } else if (item.startsWith("srcModule=")) {
                        module = item.substring("srcModule=".length());
                    } else if (item.startsWith("seq=")) {
                        // seq 只做格式校验
                        Long.valueOf(item.substring("seq=".length()));
                    }
                }
            } catch (Throwable t) {
                TraceConfig traceConfig = XMTraceApi.getInstance().getTraceConfig();
                Map<String, Object> tags = new HashMap<>();
                tags.put("result", "data : " + h5TrackInfo);
                tags.put("errMsg", "setH5TackInfo err : " + t.getMessage());
                tags.put("cid", traceConfig.getCid());
                tags.put("localCid", traceConfig.getCid());
                ConfigFileManager.reportDownloadLog(traceConfig, tags);
            }
            if (currPage != null) {
                Event.setExternalPrePageStr(currPage);
            }
            Event.setSrcModuleStr(module);
        }
    }

    public void reportParamError(Map<String, Object> params) {
        TraceConfig config = traceConfig;
        if (config != null) {
            config.getParamProvider().postLog("trace", "paramErr", params);
        }
    }

    /**
     * Runs init before the flag is set when tracing is being enabled while shouldTrack() is false.
     */
    public void setTraceEnabled(boolean enabled) {
        if (enabled && !shouldTrack()) {
            init(context);
        }
        this.traceEnabled = enabled;
    }

    /**
     * Broadcasts DEBUG_TRACE_TOGGLE_ACTION with enable = whether a handler is set; context must
     * already be attached.
     */
    public void setDebugHandler(Handler handler) {
        this.debugHandler = handler;
        boolean enable = this.debugHandler != null;
        Intent intent = new Intent("DEBUG_TRACE_TOGGLE_ACTION");
        intent.putExtra("enable", enable);
        context.sendBroadcast(intent);
    }

    @Nullable
    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public XMTraceApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /** The event thread's handler, where the hooks send their events (MSG_EVENT). */
    public EventHandler getWorkHandler() {
        return eventHandler;
    }

    public TraceConfig getConfig() {
        return traceConfig;
    }

    public DebugAction getActionListener() {
        return debugAction;
    }

    Handler getCheckHandler() {
        return debugHandler;
    }

    private boolean logicCheck;

    /** Turns on the logic checks of what is traced (the point-trace checks); they stay on. */
    public void enableLogicCheck() {
        logicCheck = true;
    }

    public boolean isLogicCheck() {
        return logicCheck;
    }

    /** Abnormal checks: the warnings about traces used wrongly (on by default in debug builds). */
    public void setAbnormalCheck(boolean abnormalCheck) {
        this.debugWarnings = abnormalCheck;
    }

    /** Check mode: the regression test is on, and pages are reported to the check handler instead of traced. */
    public boolean isCheckMode() {
        return isRegressionTestActive() && debugHandler != null;
    }

    /**
     * The local exposure switch and the config's switch must both be on; without a config only the
     * local switch counts.
     */
    public boolean isExposureEnabled() {
        return exposureTrackingEnabled && (traceConfig == null || traceConfig.isExposureEnabled());
    }

    public boolean isScrollExposureEnabled() {
        return isExposureEnabled() && isClickTrackAllowed();
    }

    /** Scroll exposures go through the event thread as matched events (type 5) when the config enables it. */
    public boolean isNewEventEnabled() {
        return isEventEnabled("newEvent");
    }

    public void log(String type, String title, Map<String, String> tags) {
        if (traceConfig != null && traceConfig.getParamProvider() != null) {
            traceConfig.getParamProvider().postLog(type, title, new HashMap<String, Object>(tags));
        }
    }

    public void retryUploadSerial(ConfigInfo.OsInfo[] items) {
        uploadOsConfig(items);
    }

    /**
     * Without a version or a config, the native config is requested for the device; otherwise the
     * version is applied only when it is newer.
     */
    public void tryUploadConcurrent(ConfigInfo.VersionInfo versionInfo) {
        if (versionInfo == null || traceConfig == null) {
            uploadOsConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig == null ? null : traceConfig.getDeviceId(), null));
        } else if (shouldApplyVersion(versionInfo)) {
            applyVersionConfig(versionInfo);
        }
    }

    /** Loads the trace config (downloaded, else bundled) and hands it to the event thread. */
    final void loadConfigModel() {
        // A null model is still sent, so the event thread marks configReady even if nothing
        // loaded.
        ConfigDataModel model = traceConfig == null ? null : ConfigFileManager.loadConfig(traceConfig, context);
        if (eventHandler != null) {
            eventHandler.sendMessage(eventHandler.obtainMessage(MSG_CONFIG_READY, model));
        }
    }

    /**
     * Assigned once in the constructor.
     */
    EventHandler eventHandler;

    /**
     * Must be the first call. The device id is taken from config.getBaseUrl(), and the provider's
     * open() and inSampling() decide whether init runs. Otherwise tracing is marked inactive, and
     * initialized is set without a config load.
     */
    public void attach(@NonNull  Context context, @NonNull TraceConfig config) {
        this.context = context;
        this.debugWarnings = ViewUtils.isDebugBuild(context);
        this.traceConfig = config;
        this.deviceId = config.getBaseUrl();
        this.coldStart = true;
        this.traceActive = isTraceOpen();
        if (traceActive) {
            config.setDebugUpload(config.getParamProvider().inSampling());
            if (config.isUploadAllowed()) {
                init(context);
                // Switched off right after init.
                traceConfig.setAutoTraceEnabled(ContextHolder.getAppContext(), false);
            } else {
                traceActive = false;
                this.initialized.set(true);
            }
        } else {
            this.initialized.set(true);
            traceActive = false;
        }
    }

    public void onReserved() {

    }

    /**
     * Hands up to 200 cached rows to the param provider as vtTrack, then removes that many. It
     * recurses only when a full batch of 200 came back, and stops if the removal fails.
     */
    private void uploadCachedEvents(TraceCacheDb db) {
        List<String> cacheEvents = db.fetchBatch(200);
        int size = cacheEvents.size();
        if (size <= 0) return;
        Gson gson = new Gson();
        for (String event : cacheEvents) {
            // Each row is parsed only to read its serviceId; the stored JSON is passed on
            // unchanged.
            UploadEvent uploadEvent = (UploadEvent)gson.fromJson(event, UploadEvent.class);
            traceConfig.getParamProvider().saveTraceData(TRACK_TYPE_VT, uploadEvent.serviceId, event);
        }
        cacheEvents.clear();
        //这里移除失败认为存在异常，停止继续处理
        if (!db.removeBatch(size)) return;
        // Example: 450 cached rows go in batches of 200, 200 and 50, and the run stops after the
        // batch of 50.
        if (size >= 200) {
            uploadCachedEvents(db);
        }
    }

}
