/*
 * Coordinates in-app popups: a single instance loads cached popup plans, merges server updates
 * into them, decides on each page show whether a popup may appear, and tracks what the user does
 * after a popup jump. init must run first; it wires the manager and request factory, creates the
 * controller, a worker HandlerThread and a main-looper handler, and posts MSG_INIT, while most
 * public entry points return early until that has happened. A shown page posts MSG_FIND_LOCATION
 * to the worker, which checks location and global frequency limits, builds a PopupState and walks
 * the location's plans and fireworks, sometimes asking a server first, before MSG_SHOW_POPUP hands
 * the result to the controller on the main thread. Shared state (fireworkData, globalControl,
 * eventShowInfos, closeTypes) is guarded by locking this singleton, and persisted through
 * FireworkCache and FireworkDbManager. After a jump, an earn session records stay, playback and
 * purchases until completeEarn and onPlayEnd close it.
 */
package com.ximalaya.ting.android.firework;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import app.http.HttpClient;
import app.http.HttpConfig2;
import app.http.Schedulers;

import com.google.gson.Gson;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.firework.base.DoAction;
import com.ximalaya.ting.android.firework.base.IController;
import com.ximalaya.ting.android.firework.base.IFireworkManager;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.base.IRequestPFactory;
import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.db.FireworkDbManager;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.AdShowInfo;
import com.ximalaya.ting.android.firework.model.EventPlanShowInfo;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkData;
import com.ximalaya.ting.android.firework.model.FireworkFqControl;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.firework.model.Location;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.firework.model.Plan;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class FireworkApi {

    /**
     * Delay of the MSG_EARN_TIMEOUT message posted by startEarn, and the stay threshold in
     * completeEarn, onPlayProgress and onPlayEnd: once at least 30000 ms have passed since the
     * session's createTime or firstShowTime, pageValidStay is logged, at most once per session
     * because the loading flag is set first.
     */
    static final long TIMEOUT_MS = 30 * 1000;


    /**
     * Listener that previewFirework hands, together with this instance, to PreviewFireworkCallback
     * when it fetches a preview URL.
     */
    public interface OnPreviewFirework {
        void onPreviewFirework(Firework firework);
    }

    /**
     * Message codes dispatched by the single switch in FireworkHandler.handleMessage, so each
     * value must stay distinct; MSG_SHOW_POPUP is the only one sent to mainHandler, all others go
     * to workHandler, and removeMessages(MSG_EARN_TIMEOUT) depends on its code matching what
     * startEarn posted.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_SHOW_POPUP = 2;
    private static final int MSG_RESERVED_3 = 3;
    private static final int MSG_SAVE_DATA = 4;
    private static final int MSG_REQUEST_CONFIG = 5;
    private static final int MSG_SHOW_NATIVE_DIALOG = 6;
    private static final int MSG_RESERVED_7 = 7;
    private static final int MSG_SAVE_AD = 8;
    private static final int MSG_FIND_LOCATION = 9;
    private static final int MSG_FLUSH_CLOSE_TYPES = 16;
    private static final int MSG_FETCH_EVENTS = 17;
    private static final int MSG_SAVE_EARN_STATE = 18;
    private static final int MSG_EVENT_TRIGGER = 19;
    private static final int MSG_EARN_TIMEOUT = 20;

    static {
        // Fills the static JoinPoint parts when the class loads, before any catch block can pass
        // one of them to Factory.makeJP.
        initPointcuts();
    }

    /**
     * Absolute files directory of the context given to init; null until init has run.
     */
    static String filesPath = null;
    /**
     * Registry of native dialogs matched by nativeId in canShowNativeDialog; while it is null,
     * addNativeDialog adds nothing and canShowNativeDialog allows every dialog.
     */
    List<NativeDialog> nativeDialogs;
    /**
     * Page key to the latest PopupState for that page, written from the worker thread by
     * MSG_FIND_LOCATION, addLocationPop and handleEventTrigger; onPageHidden removes the entry and
     * sets its cancelled flag, which the plan search and the show step poll.
     */
    private ConcurrentHashMap<String, PopupState> popStates = new ConcurrentHashMap<>();
    private int appId;
    int reservedCount;
    /**
     * Whether an activity of the app is started, and whether the app has been in the background.
     */
    boolean foreground;
    boolean backgrounded;
    /**
     * Passed to every UrlConstants call, so it selects which set of server URLs all requests use;
     * changed only through setEnvironment.
     */
    @UrlConstants.Environment private int environment = 1;
    /**
     * Set last in init, so any caller that sees it true also sees the handlers, controller,
     * manager and factory assigned.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Only stored and returned by isPreviewMode; nothing in this class branches on it.
     */
    private boolean previewMode = false;
    /**
     * Bypass flag checked in every time-window and frequency check; setFreeTrafficEnabled lets it
     * be true only on a debuggable app.
     */
    private boolean freeTraffic = false;
    /**
     * When true, onPageShown delays the location lookup by 1500 ms instead of posting it at once.
     */
    boolean delayShow = false;
    boolean reservedFlagT = false;
    boolean reservedFlagU = false;
    private Context context;
    /**
     * Time snapshot taken by onPageShown; the plan and firework window checks, maskUrlParams and
     * traceStep's timestamp all read this value rather than the current clock, so event-triggered
     * searches use the time of the last shown page.
     */
    private long nowTime;
    /**
     * Time of the last merge of server data, refreshed inside mergeFireworkData.
     */
    private long lastTickTime;
    /**
     * Handler on the main looper; receives MSG_SHOW_POPUP so the controller shows views on the UI
     * thread.
     */
    FireworkHandler mainHandler;
    /**
     * Handler on the dedicated worker thread created in init; null before init, which is why
     * public entry points check it before posting.
     */
    private FireworkHandler workHandler;
    private FireworkData fireworkData;
    private String currentPageId;
    private IFireworkManager fireworkManager;
    IRequestPFactory requestFactory;
    PopActionCallback popActionCallback;
    /**
     * Dispatcher built with this instance; getPopActionCallback returns this one, not the
     * popActionCallback set by callers.
     */
    private PopActionCallback defaultPopCallback = new PopActionDispatcher(this);
    /**
     * App-wide frequency state reconciled with fireworkData in loadLocalData, rebuilt in
     * mergeFireworkData, advanced in recordPopupShown and written to the database by
     * FireworkDbManager.
     */
    private FireworkFqControl.GlobalControl globalControl;
    /**
     * Record of the running earn session created by startEarn; completeEarn sets its state to 2,
     * and it is set back to null by completeEarn or onPlayEnd.
     */
    FireworkRecord earnSession;
    /**
     * Event id to the time of the last event request that produced no popup; handleEventTrigger
     * skips the same event for ten minutes after that.
     */
    ArrayMap<String, Long> eventTimes = new ArrayMap<>(5);
    /**
     * Plan id as a string to the show count and last show time of event plans, persisted with
     * FireworkCache.saveEventFirework and read by parseEventPlans to enforce each plan's
     * displayNum.
     */
    private ArrayMap<String, EventPlanShowInfo> eventShowInfos;
    IController controller;
    /**
     * Buffered close-type log maps, filled by recordPageEventKeys and drained by
     * MSG_FLUSH_CLOSE_TYPES; access is locked on this instance.
     */
    private ArrayList<Map<String, String>> closeTypes = new ArrayList<>();

    private void refreshLastTickTime() {
        lastTickTime = TimeSyncHelper.getCurrentTime();
    }

    /**
     * Posts the popup sync request on the thread-pool scheduler; it does nothing without a factory
     * and manager, while the manager is closed, or when the factory yields null params. The reply
     * goes to FireworkResponseHandler with this instance.
     */
    private void requestFireworkConfig() {
        if (requestFactory == null || fireworkManager == null) {
            return;
        }
        if (!fireworkManager.isOpen()) {
            return;
        }
        String params = requestFactory.createRequestParams();
        if (params == null) {
            return;
        }
        configureHttpClient();
        HttpClient.getInstance().url(UrlConstants.getSyncUrl(environment, appId))
                .body(params)
                .headers(requestFactory.getHeader())
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new FireworkResponseHandler(this));
    }

    /**
     * Only SingletonHolder creates the instance.
     */
    private FireworkApi() {
    }

    /**
     * Builds six static parts, each a method-call signature for printStackTrace on one exception
     * type; every catch block in this class wraps its printStackTrace in a join point made from
     * one of them and passes it to LogAspect.afterPrintStackTrace in a finally block. Parts with
     * the same signature are still separate objects, each used at its own catch site.
     */
    private static void initPointcuts() {
        Factory pointFactory = new Factory("FireworkApi.java", FireworkApi.class);

        POINTCUT_PRINT_EXCEPTION = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                886);

        POINTCUT_PRINT_MALFORMED_URL = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.net.MalformedURLException",
                        "",
                        "",
                        "",
                        "void"),
                1383);

        POINTCUT_PRINT_JSON = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "org.json.JSONException",
                        "",
                        "",
                        "",
                        "void"),
                1438);

        POINTCUT_PRINT_PLAN_EXCEPTION = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                1512);

        POINTCUT_PRINT_TRACE = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.lang.Throwable",
                        "",
                        "",
                        "",
                        "void"),
                2320);

        POINTCUT_PRINT_JSON_TRACE = pointFactory.makeSJP(
                "method-call",
                pointFactory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "org.json.JSONException",
                        "",
                        "",
                        "",
                        "void"),
                2474);
    }

    /**
     * Rewrites the closeType of the most recently buffered entry to "4" before it is flushed; does
     * nothing when the buffer is empty, and locks this instance like recordPageEventKeys does.
     */
    final synchronized void markLastClosed() {
        if (closeTypes.size() > 0) {
            closeTypes.get(closeTypes.size() - 1).put("closeType", "4");
        }
    }

    /**
     * Replaces the config of the shared HttpClient singleton before each request: the factory's
     * custom client when it has one, otherwise the default HttpConfig2 for the context. Because
     * the client is global, the choice also applies to any other user of HttpClient.
     */
    private void configureHttpClient() {
        if (requestFactory != null && requestFactory.getCustomHttpClient() != null) {
            HttpClient.getInstance()
                    .setConfig(
                            new HttpConfig2.ConfigBuilder(context).setClient(requestFactory.getCustomHttpClient()).build2());
        } else {
            HttpClient.getInstance().setConfig(HttpConfig2.getInstance(context));
        }
    }

    /**
     * Registers ScreenStateReceiver for screen on, screen off and user-present broadcasts on the
     * stored context, so the context must already be set by init.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        BroadcastReceiver receiver = new ScreenStateReceiver(this);
        context.registerReceiver(receiver, filter);
    }

    /**
     * The holder class is initialized by the JVM on the first call, which creates the one instance
     * lazily.
     */
    public static FireworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The same as {@link #getInstance()}, the name some callers use.
     */
    public static FireworkApi get() {
        return getInstance();
    }

    /**
     * Writes fireworkData to the cache only when one of the five model classes reports a change.
     * The flags are cleared before serializing, so a change made while the JSON is built sets a
     * flag again and is picked up by the next save; the method is synchronized so two callers
     * can't write at the same time.
     */
    private synchronized void saveDataIfChanged() {
        if (FireworkShowInfo.changed
                || Firework.isChanged()
                || Plan.isChanged()
                || Location.isChanged()
                || FireworkData.isChanged()) {
            FireworkShowInfo.changed = false;
            Firework.setChanged(false);
            Plan.setChanged(false);
            Location.setChanged(false);
            FireworkData.setChanged(false);
            Gson gson = new Gson();
            String json = gson.toJson(fireworkData);
            FireworkCache.saveData(context, json);
        }
    }

    /**
     * Runs on MSG_INIT to close an earn session left over from a previous run: startEarn stored
     * planId, fireworkId and type under earn_start_info, and this logs an endEarn with endType "1"
     * and the current time. The key is removed before parsing, so a bad entry is dropped and
     * reported at most once; a missing field throws JSONException, which is only logged.
     */
    private void reportPendingEarn() {
        String info = FireworkCache.getEarnStartInfo(context);
        if (info == null) {
            return;
        }
        FireworkCache.removeValue(context, "earn_start_info");
        try {
            JSONObject object = new JSONObject(info);
            String planId = object.getString("planId");
            String fireworkId = object.getString("fireworkId");
            String type = object.getString("type");
            Map<String, String> extra = new HashMap<>(6);
            extra.put("endTime", System.currentTimeMillis() + "");
            extra.put("planId", planId);
            extra.put("fireworkId", fireworkId);
            extra.put("type", type);
            extra.put("endType", "1");
            extra.put("endPage", currentPageId);
            fireworkManager.onTraceData(6195, "dialogView", extra);
            fireworkManager.onLog("firework", "endEarn", extra);
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_JSON_TRACE, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * The size test runs without the lock; the clear itself holds the lock on this instance.
     */
    private void clearCloseTypes() {
        if (closeTypes.size() > 0) {
            synchronized (this) {
                closeTypes.clear();
            }
        }
    }

    /**
     * Hooks ActivityLifecycleTracker into the application; init calls this only when its context
     * is an Application.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * Same gating as requestFireworkConfig, but it posts to the portal native URL and hands the
     * reply to NativeDialogCallback.
     */
    private void requestEventConfig() {
        if (requestFactory == null || fireworkManager == null) {
            return;
        }
        if (!fireworkManager.isOpen()) {
            return;
        }
        String params = requestFactory.createRequestParams();
        if (params == null) {
            return;
        }
        configureHttpClient();
        HttpClient.getInstance().url(UrlConstants.getPortalNativeUrl(environment, appId))
                .body(params)
                .headers(requestFactory.getHeader())
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new NativeDialogCallback(this));
    }

    /**
     * Runs on the worker during MSG_INIT. It restores event show infos, falling back to an empty
     * map, then parses the cached FireworkData, resets per-day counters and lets each firework
     * adapt old fields. The cached data and the database GlobalControl are reconciled by taking
     * the larger show count, last popup time and interval for both; for example a cached count of
     * 3 and a stored count of 5 both become 5. Without a stored control one is built from the
     * data. A config request is sent afterwards whether or not the cache could be read.
     */
    private void loadLocalData() {
        String data = FireworkCache.getEventFirework(context);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            eventShowInfos = gson.fromJson(data, new EventPlanTypeToken(this).getType());
        }
        if (eventShowInfos == null) {
            eventShowInfos = new ArrayMap<>();
        }
        String json = FireworkCache.getData(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                FireworkData data1 = gson.fromJson(json, FireworkData.class);
                if (data1 != null) {
                    data1.initDayShowCount();
                    if (data1.locations != null) {
                        Location.initDayShowCount(data1.locations);
                    }
                    if (data1.plans != null) {
                        for (Plan plan : data1.plans) {
                            if (plan.getFireworks().size() <= 0) {
                                continue;
                            }
                            for (Firework firework : plan.getFireworks()) {
                                firework.compatibility();
                            }
                        }
                    }
                }
                FireworkDbManager manager = FireworkDbManager.getInstance(context);
                FireworkFqControl.GlobalControl globalControl = manager.getGlobalControl();
                if (globalControl != null) {
                    globalControl.initDayCount();
                }
                if (data1 != null && globalControl != null) {
                    if (globalControl.getShowCount() != data1.getShowCount()) {
                        int maxCount = Math.max(data1.getShowCount(), globalControl.getShowCount());
                        data1.setShowCount(maxCount);
                        globalControl.setShowCount(maxCount);
                    }
                    if (globalControl.getLastPopupTime() != data1.getLastPopupTime()) {
                        long maxTime = Math.max(globalControl.getLastPopupTime(), data1.getLastPopupTime());
                        globalControl.setLastPopupTime(maxTime);
                        data1.setLastPopupTime(maxTime);
                    }
                    if (globalControl.getIntervalMilliseconds() != data1.getIntervalMilliseconds()) {
                        long newInterval =
                                Math.max(globalControl.getIntervalMilliseconds(), data1.getIntervalMilliseconds());
                        globalControl.setIntervalMilliseconds(newInterval);
                        data1.setIntervalMilliseconds(newInterval);
                    }
                } else if (data1 != null) {
                    globalControl =
                            new FireworkFqControl.GlobalControl(data1.getIntervalMilliseconds(),
                                    data1.getLastPopupTime(), data1.limitCount,
                                    data1.resourceIntervals,
                                    data1.getShowCount());
                }
                // Both fields are swapped together under the singleton lock that mergeFireworkData
                // and downloadUnshownFireworks also take, so readers under that lock never see
                // data and control from different loads.
                synchronized (FireworkApi.getInstance()) {
                    this.globalControl = globalControl;
                    fireworkData = data1;
                }
                // Persists any changes the day-count resets or compatibility updates flagged.
                saveDataIfChanged();
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_PLAN_EXCEPTION, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        // Reached even when the cache was empty or unreadable, so a first run still fetches
        // config.
        requestFireworkConfig();
    }

    public int getEnvironment() {
        return environment;
    }

    public long getLastTickTime() {
        return lastTickTime;
    }

    PopActionCallback getPopActionCallback() {
        return defaultPopCallback;
    }

    public boolean hasEarnSession() {
        return earnSession != null;
    }

    /**
     * A session counts as in progress until completeEarn sets its state to 2.
     */
    public boolean isEarnInProgress() {
        return earnSession != null && earnSession.getState() != 2;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public boolean canOpenNativeDialog() {
        return fireworkManager != null && fireworkManager.openNativeDialog();
    }

    /**
     * Rereads the debug flag from the cache and reapplies it, so this returns true only on a
     * debuggable app whose cached flag is set.
     */
    public boolean isFreeTrafficUser() {
        setFreeTrafficEnabled(FireworkCache.isDebug(context));
        return freeTraffic;
    }

    boolean isControllerShowing() {
        return controller != null && controller.isShowing();
    }

    boolean isControllerPageChanged() {
        return controller != null && controller.pageChanged();
    }

    /**
     * Queues MSG_FETCH_EVENTS, which calls requestEventConfig on the worker; skipped before init
     * or while the manager is closed.
     */
    public void requestRefreshData() {
        if (workHandler == null || fireworkManager == null || !fireworkManager.isOpen()) {
            return;
        }
        workHandler.sendMessage(workHandler.obtainMessage(MSG_FETCH_EVENTS));
    }

    /**
     * With no data loaded yet it queues the full MSG_INIT path (load cache, then request);
     * otherwise only a new config request.
     */
    public void sendInitOrRefresh() {
        if (workHandler == null || fireworkManager == null || !fireworkManager.isOpen()) {
            return;
        }
        if (fireworkData == null) {
            workHandler.sendMessage(workHandler.obtainMessage(MSG_INIT));
        } else {
            workHandler.sendMessage(workHandler.obtainMessage(MSG_REQUEST_CONFIG));
        }
    }

    /**
     * Moves the search to the location's next plan id and resumes it; it stops if the state was
     * cancelled or the index runs past the list. fireworkIndex is left as it is.
     */
    final void advancePlan(Object page, PopupState popupState) {
        if (popupState.cancelled.get()) return;
        popupState.planIndex++;
        if (popupState.planIndex >= popupState.location.planIds.size()) {
            return;
        }
        findPlanForPage(page, popupState);
    }

    private boolean isValidHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_MALFORMED_URL, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Works in two calls. The first marks the session preloaded and posts a DelayedInvokeTask with
     * the page name 25 s later. A call on a preloaded session records the page, sets state 2, logs
     * endEarn with endType 1, removes the stored start info, logs a valid stay if 30 s have passed
     * since createTime, and cancels the pending timeout. The session is kept only while playback
     * is ready and not hidden, so onPlayEnd can later close it with endType 2.
     */
    final void completeEarn(String pageName) {
        if (!hasEarnSession()) return;
        if (earnSession.getState() == 2) {
            return;
        }

        if (earnSession.isPreloaded()) {
            earnSession.setPageName(pageName);
            earnSession.setState(2);
            endEarn(1);
            FireworkCache.removeValue(context, "earn_start_info");
            if (!earnSession.isLoading()) {
                earnSession.setLoading(true);
                long now = TimeSyncHelper.getCurrentTime();
                if (now - earnSession.createTime >= TIMEOUT_MS) {
                    logPageStay(earnSession.extraName, earnSession.locationName, earnSession.groupId, earnSession.groupName);
                }
            }
            workHandler.removeMessages(MSG_EARN_TIMEOUT);
            if (!earnSession.isReady() || earnSession.isHidden()) {
                earnSession = null;
            }
        } else {
            earnSession.setPreloaded(true);
            workHandler.postDelayed(new DelayedInvokeTask(this, pageName),
                    25 * 1000);
        }
    }

    /**
     * Merges server data into the loaded data under the singleton lock, then saves it and rebuilds
     * globalControl. Plans are matched by id: matched local plans are updated, unmatched local
     * plans are removed and their fireworks deleted through the manager, and unmatched incoming
     * plans are appended. For example local ids {1,2} and incoming {2,3} leave 2 updated and 3
     * added, while 1 is removed. Locations are matched the same way by value. Null parse results
     * change nothing.
     */
    final void mergeFireworkData(String json) throws NullPointerException, Exception {
        FireworkData data = FireworkData.parseData(json, requestFactory);
        if (data == null) {
            return;
        }
        synchronized (FireworkApi.getInstance()) {
            if (fireworkData == null) {
                fireworkData = new FireworkData();
            }
            fireworkData.limitCount = data.limitCount;
            fireworkData.intervalMilliseconds = data.intervalMilliseconds;
            refreshLastTickTime();
            // An incoming set without plans or without locations replaces both lists and is saved
            // immediately, so this path neither merges nor rebuilds globalControl.
            if (data.plans == null || data.plans.isEmpty() || data.locations == null || data.locations.isEmpty()) {
                fireworkData.plans = data.plans;
                fireworkData.locations = data.locations;
                Gson gson = new Gson();
                String gsonResult = gson.toJson(fireworkData);
                FireworkCache.saveData(context, gsonResult);
                return;
            }
            // Nothing local to merge with, so the incoming lists are adopted as they are and every
            // plan is logged as received.
            if (fireworkData.plans == null || fireworkData.plans.size() <= 0) {
                fireworkData.plans = data.plans;
                fireworkData.locations = data.locations;
                logReceivedPlans(data);
            } else {
                List<Plan> remove = new ArrayList<>();
                List<Plan> merge = new ArrayList<>();
                for (Plan plan : fireworkData.plans) {
                    boolean merged = false;
                    for (Plan newPlan : data.plans) {
                        if (plan.id == newPlan.id) {
                            merged = true;
                            merge.add(newPlan);
                            // status 8: the plan was deleted on the server
                            if (newPlan.status == 8
                                    || plan.updateAt == newPlan.updateAt) {
                                if (newPlan.status == 8) {
                                    plan.status = newPlan.status;
                                }
                            } else {
                                plan.update(newPlan);
                            }
                            break;
                        }
                    }
                    if (!merged) {
                        remove.add(plan);
                    }
                }
                if (!remove.isEmpty()) {
                    fireworkData.plans.removeAll(remove);
                    for (Plan del : remove) {
                        for (Firework firework : del.getFireworks()) {
                            fireworkManager.delete(firework);
                        }
                    }
                }
                if (!merge.isEmpty()) {
                    // Drops the matched plans from the incoming list so only plans new to this
                    // device are appended and then logged by logReceivedPlans.
                    data.plans.removeAll(merge);
                }
                if (data.plans.size() > 0) {
                    fireworkData.plans.addAll(data.plans);
                }
                logReceivedPlans(data);
                if (fireworkData.locations == null) {
                    fireworkData.locations = data.locations;
                } else {
                    // Matched incoming locations are collected to be removed from the incoming
                    // list, leaving only new locations to append.
                    List<Location> addLocations = new ArrayList<>();
                    List<Location> removeLocations = new ArrayList<>();
                    for (Location location : fireworkData.locations) {
                        boolean hasKey = false;
                        for (Location newLocation : data.locations) {
                            if (location.value.equals(newLocation.value)) {
                                hasKey = true;
                                location.update(newLocation);
                                addLocations.add(newLocation);
                                break;
                            }
                        }
                        if (!hasKey) {
                            removeLocations.add(location);
                        }
                    }
                    if (addLocations.size() > 0) {
                        data.locations.removeAll(addLocations);
                    }
                    if (removeLocations.size() > 0) {
                        fireworkData.locations.removeAll(removeLocations);
                        // Show infos of removed event locations are dropped, matched by actionId;
                        // page locations are skipped here.
                        if (eventShowInfos != null && eventShowInfos.size() > 0) {
                            for (Location location : removeLocations) {
                                if (location.isPageLocation()) {
                                    continue;
                                }
                                Iterator<Map.Entry<String, EventPlanShowInfo>> iterator =
                                        eventShowInfos.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getValue().actionId.equals(location.value)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    if (data.locations.size() > 0) {
                        fireworkData.locations.addAll(data.locations);
                    }
                }
            }
            Gson gson = new Gson();
            String gsonResult = gson.toJson(fireworkData);
            FireworkCache.saveData(context, gsonResult);
            if (eventShowInfos != null) {
                String eventRet = gson.toJson(eventShowInfos);
                FireworkCache.saveEventFirework(context, eventRet);
            }
            // Rebuilt from the merged data so the database control matches the server's limits and
            // the counters stored in fireworkData.
            globalControl =
                    new FireworkFqControl.GlobalControl(fireworkData.getIntervalMilliseconds(),
                            fireworkData.getLastPopupTime(),
                            fireworkData.limitCount,
                            fireworkData.resourceIntervals, fireworkData.getShowCount());
            FireworkDbManager.getInstance(context).saveGlobalControl(globalControl);
        }
    }


    /**
     * Null before init; otherwise whatever the controller reports as currently shown.
     */
    @Nullable
    public FireworkShowInfo getCurrentShowInfo() {
        if (controller != null) {
            return controller.getCurrShowInfo();
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public void setDataLastPopupTime(long time) {
        if (fireworkData != null) {
            fireworkData.setLastPopupTime(time);
        }
    }

    /**
     * Entry point for every shown page. It returns early before init, for popup pages themselves,
     * while the controller is closed or already showing, for ignored pages, and when no plans or
     * locations are loaded. currentPageId is recorded before the data check, so it follows pages
     * even with nothing loaded. A matching earn session is advanced through completeEarn, and the
     * location lookup is queued with a weak reference so the message does not hold the page alive.
     */
    public void onPageShown(Object page) {
        if (controller == null || !initialized.get()) {
            return;
        }
        if (page instanceof IFireworkPopPage) {
            return;
        }
        String pageId = FireworkUtils.getPageKey(page);
        if (!controller.isOpen()) {
            return;
        }
        if (controller.isShowing()) {
            return;
        }
        if (fireworkManager.ignorePages(pageId)) {
            return;
        }
        currentPageId = pageId;
        if (fireworkData == null || fireworkData.locations == null
                || fireworkData.locations.size() <= 0
                || fireworkData.plans == null || fireworkData.plans.size() <= 0) {
            return;
        }
        // The empty check already covers null; either way pages without a key never reach the
        // lookup.
        if (TextUtils.isEmpty(pageId) || pageId == null) {
            return;
        }
        nowTime = TimeSyncHelper.getCurrentTime();
        if (earnSession != null && earnSession.matchesLocation(pageId)) {
            completeEarn(pageId);
        }
        WeakReference<Object> weakPage = new WeakReference<>(page);
        if (delayShow) {
            workHandler.sendMessageDelayed(
                    workHandler.obtainMessage(MSG_FIND_LOCATION, new Object[] { weakPage, pageId }),
                    1500);
        } else {
            workHandler.sendMessage(
                    workHandler.obtainMessage(MSG_FIND_LOCATION, new Object[] { weakPage, pageId }));
        }
    }


    public void removeDoActionByKey(String key) {
        if (key != null) {
            DoActionRegistry.getInstance().removeActionById(key);
        }
    }

    /**
     * Linear search by location value, locking this instance; it reads fireworkData.locations
     * directly, so it relies on callers having checked that data is loaded.
     */
    private synchronized Location findLocationById(@NonNull String id) {
        for (Location location : fireworkData.locations) {
            if (id.equals(location.value)) {
                return location;
            }
        }
        return null;
    }


    // true when the value is a timestamp within 30 days of nowTime
    private boolean isWithinEventWindow(String target) {
        try {
            long value = Long.valueOf(target);
            // The window is 2,592,000,000 ms either side of nowTime; the first factor is cast to
            // long because that product would overflow an int. A non-numeric string fails in
            // Long.valueOf and returns false.
            if (value > nowTime + (long) 1000 * 3600 * 24 * 30 || value < nowTime - (long) 1000 * 3600 * 24 * 30) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Counts one more show of the state's plan in eventShowInfos, creating the entry on first
     * show, and persists the whole map; parseEventPlans later compares these counts with
     * plan.displayNum.
     */
    public void recordEventShow(long showTime, PopupState popupState) {
        if (popupState == null) {
            return;
        }
        if (eventShowInfos == null) {
            eventShowInfos = new ArrayMap<>();
        }
        EventPlanShowInfo showInfo =
                eventShowInfos.get(popupState.plan.id + "");
        if (showInfo == null) {
            showInfo = new EventPlanShowInfo(popupState.plan.id, popupState.location.value, 0, 0);
        }
        showInfo.showNum++;
        showInfo.lastShowTime = showTime;
        eventShowInfos.put(showInfo.planId + "", showInfo);
        Gson gson = new Gson();
        String gsonResult = gson.toJson(eventShowInfos);
        FireworkCache.saveEventFirework(context, gsonResult);
    }

    /**
     * Advances the same counters in fireworkData and globalControl and writes the control to the
     * database, keeping both in step so the max reconciliation in loadLocalData finds equal
     * values.
     */
    public void recordPopupShown(long showTime) {
        if (fireworkData != null) {
            fireworkData.setLastPopupTime(showTime);
            fireworkData.setShowCount(fireworkData.getShowCount() + 1);
        }
        if (globalControl != null) {
            globalControl.setLastPopupTime(showTime);
            globalControl.setShowCount(globalControl.getShowCount() + 1);
            FireworkDbManager.getInstance(context)
                    .updateGlobalControl(globalControl.getShowCount(),
                            globalControl.getLastPopupTime());
        }
    }

    /**
     * A cancelled state is traced as a real_show with reason "11" and dropped; otherwise the show
     * goes to the main handler and a data save to the worker, so the counters changed while
     * choosing the popup are persisted.
     */
    final void showPopupOnMain(Object page, PopupState popupState) {
        if (popupState.cancelled.get()) {
            getInstance().traceStep("real_show", popupState.plan.id + "", popupState.plan.name,
                    popupState.firework.getId() + "", popupState.firework.getId() + "",
                    popupState.plan.type + "", false, "11",
                    "page hidden", popupState.location);
            return;
        }
        mainHandler.sendMessage(
                mainHandler.obtainMessage(MSG_SHOW_POPUP, new Object[] { page, popupState }));
        workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_DATA));
    }

    /**
     * Activities count as alive until finishing; fragments only when added, not hidden, with a
     * user-visible hint and visible by FireworkUtils. Any other page object returns false, so it
     * never gets a popup.
     */
    private boolean isPageAlive(Object page) {
        if (page instanceof Activity) {
            return !((Activity) page).isFinishing();
        }
        if (page instanceof Fragment) {
            Fragment frag = (Fragment) page;
            if (!frag.isHidden() && frag.isAdded() && frag.getUserVisibleHint() &&
                FireworkUtils.isFragmentVisible(frag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once: a second call, or one with a null manager or factory, returns at once. The worker
     * thread gets the highest priority and MSG_INIT is posted before the initialized flag is set,
     * so the cache load starts as early as possible. Lifecycle tracking is registered only when
     * the context is an Application.
     */
    public void init(Context context, @NonNull IFireworkManager manager,
                     @NonNull IRequestPFactory factory, int appId) {
        if (manager == null || factory == null) return;
        if (initialized.get()) return;
        TimeSyncHelper.init();
        this.context = context;
        this.fireworkManager = manager;
        this.requestFactory = factory;
        this.appId = appId;
        controller = new FireworkController(context, manager);
        HandlerThread workThread = new HandlerThread("弹屏处理线程");
        workThread.setPriority(Thread.MAX_PRIORITY);
        workThread.start();
        workHandler = new FireworkHandler(workThread.getLooper());
        mainHandler = new FireworkHandler(context.getMainLooper());
        workHandler.sendMessage(workHandler.obtainMessage(MSG_INIT));
        if (context instanceof Application) {
            registerLifecycle((Application) context);
        }
        filesPath = context.getFilesDir().getAbsolutePath();
        initialized.set(true);
    }

    /**
     * Logs a popJump with plan id, firework id, jump time and location value; skipped when state,
     * manager or factory is missing.
     */
    public void reportPopJump(PopupState popupState) {
        if (popupState == null || fireworkManager == null || requestFactory == null) {
            return;
        }
        Map<String, String> jumpParams = new HashMap<>();
        jumpParams.put("pId", popupState.plan.id + "");
        jumpParams.put("fId", popupState.firework.getId() + "");
        jumpParams.put("jmpAt", popupState.firework.getJumpTime() + "");
        jumpParams.put("location", popupState.location.value);
        fireworkManager.onLog("firework", "popJump", jumpParams);
    }

    /**
     * Traces reason "9" for a failed check, then restarts at the first firework of the location's
     * next plan, stopping when none is left.
     */
    final void onPopupFailed(Object page, PopupState popupState) {
        traceStep("callback", popupState.plan.id + "", popupState.plan.name,
                  null, null, popupState.plan.type + "", false,
                  "9", "net fail", popupState.location);
        popupState.fireworkIndex = 0;
        popupState.planIndex++;
        if (popupState.planIndex >= popupState.location.planIds.size()) {
            return;
        }
        findPlanForPage(page, popupState);
    }

    /**
     * Prefers the manager's top page and falls back to the last page recorded by onPageShown or
     * the event methods; null before init.
     */
    @Nullable
    public String getCurrentPageId(Context context) {
        if (!initialized.get()) {
            return null;
        }
        String pageId = fireworkManager.getTopPageId(context);
        return (pageId == null ? currentPageId : pageId);
    }

    /**
     * Registers an unknown native dialog with the server. The signature is computed from the map
     * before "signature" itself is added, and the map is sent as a JSON body to the registry URL,
     * with the reply handled by DialogResponseHandler for this dialog.
     */
    private void reportNativeDialog(NativeDialog dialog) {
        Map<String, String> extra = new HashMap<>();
        extra.put("nativeName", dialog.dialogId);
        extra.put("nativeId", dialog.nativeId);
        if (!TextUtils.isEmpty(dialog.title)) {
            extra.put("title", dialog.title);
        }
        if (!TextUtils.isEmpty(dialog.dialogClass)) {
            extra.put("dialogClass", dialog.dialogClass);
        }
        extra.put("os", "android");
        extra.put("version", requestFactory.getAppVersion());
        String signature = requestFactory.createResultSignature(extra);
        extra.put("signature", signature);
        String params = new Gson().toJson(extra);
        configureHttpClient();
        HttpClient.getInstance().url(
                UrlConstants.getRegistryUrl(environment, appId))
                .headers(requestFactory.getHeader())
                .body(params)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new DialogResponseHandler(this, dialog));
    }

    @Nullable
    public DoAction getDoAction(String key) {
        if (key == null) {
            return null;
        }
        return DoActionRegistry.getInstance().getAction(key);
    }

    public void removeDoAction(DoAction action) {
        if (action != null) {
            DoActionRegistry.getInstance().removeAction(action);
        }
    }

    /**
     * The cache is written only when the requested value differs from the current field, but the
     * field becomes true only on a debuggable app. For example, on a release build a call with
     * true writes true, leaves the field false, and every later call with true writes again.
     */
    public void setFreeTrafficEnabled(boolean enabled) {
        if (enabled != freeTraffic) {
            FireworkCache.setDebug(context, enabled);
        }
        freeTraffic = FireworkUtils.isDebuggable(context) && enabled;
    }

    /**
     * Saves changed data on the calling thread, then queues MSG_SAVE_AD with the plan id and the
     * shown firework; the handler records ad show info only when that object is an AdModel.
     */
    public void savePopupShowInfo(PopupState popupState) {
        if (popupState == null) {
            return;
        }
        saveDataIfChanged();
        workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_AD, popupState.plan.id, 0, popupState.firework));
    }

    public void setEnvironment(@UrlConstants.Environment int environment) {
        this.environment = environment;
    }

    // Looks for a firework that ignores the frequency control, without tracing each step
    private void findFireworkQuietly(Object page, PopupState popupState) {
        if (!isPageAlive(page) || popupState.cancelled.get()) {
            return;
        }
        for (int i = popupState.planIndex; i < popupState.location.planIds.size(); i++) {
            for (Plan plan : fireworkData.plans) {
                if (popupState.cancelled.get()) {
                    return;
                }
                if (plan.isTerminated() ||
                    popupState.location.planIds.get(i) == null ||
                    plan.id != popupState.location.planIds.get(i)) {
                    continue;
                }
                // Plans outside their start and end time are skipped unless free traffic is on;
                // only status 2 or 3 continues.
                if (((plan.startAt <= nowTime && plan.endAt >= nowTime)) || freeTraffic) {
                    if (plan.status != 3 && plan.status != 2) {
                        continue;
                    }
                    popupState.planIndex = i;
                    popupState.plan = plan;
                    if (plan.isAdPopup()) {
                        continue;
                    }
                    Firework onlineFirework = null;
                    for (int k = 0; k < plan.getFireworks().size(); k++) {
                        Firework firework = plan.getFireworks().get(k);
                        if (firework.isHasShow() || !firework.isValidFirework()
                                || !firework.ignoreFrequencyControl) {
                            continue;
                        }
                        FireworkFqControl.FireworkControl control =
                                FireworkDbManager.getInstance(context).getFireworkControl(plan.id, firework.getId());
                        // The database also remembers shown fireworks; the in-memory flag is
                        // synced from it so later passes skip without a lookup.
                        if (control != null && control.isHasShow()) {
                            firework.setHasShow(true);
                            continue;
                        }
                        if (freeTraffic) {
                            onlineFirework = firework;
                        }
                        if (firework.prevFireworkId == 0) {
                            if (nowTime > firework.startAt + firework.expireMilliseconds
                                    || nowTime < firework.startAt
                                    || nowTime > firework.startAt + firework.expireMilliseconds) {
                                continue;
                            }
                            popupState.fireworkIndex = k;
                        } else if (firework.startAt != 0) {
                            if (nowTime < firework.startAt
                                    || nowTime > firework.startAt + firework.expireMilliseconds) {
                                continue;
                            }
                            popupState.fireworkIndex = k;
                        } else {
                            Firework previousFirework =
                                    findFireworkById(plan.getFireworks(), firework.prevFireworkId);
                            if (previousFirework == null) {
                                continue;
                            }
                            if (previousFirework.getRealEndTime() <= 0) {
                                previousFirework.setRealEndTime(previousFirework.startAt + previousFirework.expireMilliseconds);
                                previousFirework.setStatus(1);
                            }
                            long firstEndTime = previousFirework.getRealEndTime() + firework.preDelayMilliseconds
                                    + firework.expireMilliseconds;
                            if (firstEndTime < nowTime) {
                                firework.setRealEndTime(firstEndTime);
                                firework.setStatus(1);
                                continue;
                            }
                            popupState.fireworkIndex = k;
                        }
                        onlineFirework = firework;
                    }
                    if (onlineFirework == null || !TextUtils.isEmpty(onlineFirework.httpCheckCallback)) {
                        continue;
                    }
                    popupState.firework = onlineFirework;
                    showPopupOnMain(page, popupState);
                    return;
                }
            }
        }
    }

    /**
     * Ignores null keys and states, which a ConcurrentHashMap would reject.
     */
    public void putPopState(String pageId, PopupState popupState) {
        if (pageId == null || popupState == null) {
            return;
        }
        popStates.put(pageId, popupState);
    }

    public void setPopActionCallback(PopActionCallback action) {
        this.popActionCallback = action;
    }

    public void recordFragmentEvent(Fragment fragment, String eventId, String involvedId, String involvedType) {
        recordPageEvent((Object) fragment, eventId, involvedId, involvedType);
    }

    public void recordActivityEvent(Activity activity, String eventId, String involvedId, String involvedType) {
        recordPageEvent((Object) activity, eventId, involvedId, involvedType);
    }

    /**
     * Events are ignored until data is loaded and init has run; the page key becomes currentPageId
     * and the trigger is handled on the worker.
     */
    private void recordPageEvent(Object page, String eventId, String involvedId, String involvedType) {
        if (page == null || eventId == null || fireworkData == null || fireworkManager == null
                || workHandler == null) {
            return;
        }
        String pageId = FireworkUtils.getPageKey(page);
        if (pageId == null) {
            return;
        }
        currentPageId = pageId;
        EventTrigger trigger = new EventTrigger(eventId, involvedId, involvedType, currentPageId);
        workHandler.sendMessage(workHandler.obtainMessage(MSG_EVENT_TRIGGER, trigger));
    }

    /**
     * Same as recordPageEvent but with a page id supplied directly and no involvedType.
     */
    public void recordEvent(@NonNull String eventId, @NonNull String pageId, String id) {
        if (fireworkData == null || fireworkManager == null || workHandler == null) {
            return;
        }
        currentPageId = pageId;
        EventTrigger trigger = new EventTrigger(eventId, id, null, currentPageId);
        workHandler.sendMessage(workHandler.obtainMessage(MSG_EVENT_TRIGGER, trigger));
    }

    /**
     * Entries are added while the buffer holds at most ten, so it can hold eleven; the next add
     * clears it first and becomes the only entry. Every add schedules a flush 1600 ms later, and
     * the first flush to run drains all entries, leaving later ones with nothing to do.
     */
    private void recordPageEventKeys(Map<String, String> extra) {
        if (closeTypes.size() <= 10) {
            synchronized (this) {
                closeTypes.add(extra);
            }
        } else {
            clearCloseTypes();
            closeTypes.add(extra);
        }
        workHandler.sendMessageDelayed(workHandler.obtainMessage(MSG_FLUSH_CLOSE_TYPES),
                1600);
    }

    public void addDoAction(DoAction action) {
        if (action != null) {
            DoActionRegistry.getInstance().addAction(action);
        }
    }

    public void clearCache(Context context) {
        FireworkCache.clearAll(context);
    }

    /**
     * Returns true whenever it cannot decide: native dialogs off, missing dialog, ids or data, or
     * no registry. A nativeId not yet registered is reported to the server on the worker and
     * allowed. A registered dialog is refused when switched off, or when it is
     * frequency-controlled and fireworkData.inTimeLimit fails for the current time.
     */
    public boolean canShowNativeDialog(NativeDialog dialog) {
        if (!canOpenNativeDialog()) {
            return true;
        }
        if (dialog == null) {
            return true;
        }
        if (!initialized.get() || fireworkData == null
                || TextUtils.isEmpty(dialog.dialogId)
                || TextUtils.isEmpty(dialog.nativeId)) {
            return true;
        }
        if (nativeDialogs == null) {
            return true;
        }
        NativeDialog compare = null;
        for (NativeDialog current : nativeDialogs) {
            if (dialog.nativeId.equals(current.nativeId)) {
                compare = current;
                break;
            }
        }
        if (compare == null) {
            if (workHandler != null) {
                workHandler.sendMessage(workHandler.obtainMessage(MSG_SHOW_NATIVE_DIALOG, dialog));
            }
            return true;
        }
        if (!compare.isOn()) {
            return false;
        }
        if (compare.inFrequency) {
            dialog.setInFrequency(true);
            long now = TimeSyncHelper.getCurrentTime();
            if (!fireworkData.inTimeLimit(now)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens an earn session after a popup jump. The 30 s timeout is posted first, the record takes
     * plan and firework ids, plan type and name, location value and page, and the manager's
     * default end pages become extra locations that completeEarn will match. The start is logged
     * and stored as earn_start_info on the worker so reportPendingEarn can close it after a
     * restart.
     */
    void startEarn(PopupState popupState) {
        if (popupState == null) {
            return;
        }
        workHandler.sendMessageDelayed(workHandler.obtainMessage(MSG_EARN_TIMEOUT, popupState), TIMEOUT_MS);
        Plan plan = popupState.plan;
        earnSession = new FireworkRecord(popupState.plan.id + "", popupState.firework.getId() + "",
                plan.type, plan.name, popupState.location.value, popupState.pageId);
        Map<String, String> params = new HashMap<>(6);
        params.put("startTime", earnSession.createTime + "");
        params.put("planId", earnSession.groupId);
        params.put("fireworkId", earnSession.groupName);
        params.put("type", earnSession.groupType + "");
        params.put("planName", earnSession.extraId);
        params.put("showPage", earnSession.extraName);
        List<String> defaultEndPage = fireworkManager.getDefaultEndPage();
        if (defaultEndPage != null) {
            for (String page : defaultEndPage) {
                earnSession.addLocation(page);
            }
        }
        fireworkManager.onTraceData(6194, "dialogView", params);
        fireworkManager.onLog("firework", "startEarn", params);
        Map<String, String> dump = new HashMap<>(3);
        dump.put("planId", earnSession.groupId);
        dump.put("fireworkId", earnSession.groupName);
        dump.put("type", earnSession.groupType + "");
        workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_EARN_STATE, 1, 0, dump));
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Pauses the earn session when its own page is hidden, cancels the pending popup search for
     * this page and queues a data save.
     */
    public void onPageHidden(Object page) {
        if (controller == null || !initialized.get()) {
            return;
        }
        String pageId = FireworkUtils.getPageKey(page);
        if (earnSession != null && pageId.equals(earnSession.locationName)) {
            earnSession.setPaused(true);
        }
        PopupState popupState = popStates.remove(pageId);
        if (popupState != null) {
            popupState.cancelled.set(true);
        }
        workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_DATA));
    }

    /**
     * Adds uid and deviceId into the caller's map itself before logging, and logs only when native
     * dialogs are enabled.
     */
    public void logNativeEvent(Map<String, String> extra) {
        if (extra == null || requestFactory == null) {
            return;
        }
        if (fireworkManager != null && fireworkManager.openNativeDialog()) {
            extra.put("uid", requestFactory.getUserId() + "");
            extra.put("deviceId", requestFactory.getDeviceId());
            fireworkManager.onLog("firework", "native", extra);
        }
    }

    void addNativeDialog(NativeDialog dialog) {
        // The containment test runs without the lock; only the add holds it.
        if (nativeDialogs == null || nativeDialogs.contains(dialog)) {
            return;
        }
        synchronized (FireworkApi.getInstance()) {
            nativeDialogs.add(dialog);
        }
    }

    /**
     * If the controller does not consume the back press, any popup container in the activity's
     * decor view is hidden directly; data is saved in either case.
     */
    public void onActivityBackPressed(Activity context) {
        if (controller != null && initialized.get()) {
            if (!controller.onBackPressed(context)) {
                ViewGroup container = FireworkUtils.getDecorViewGroup(context);
                if (container != null) {
                    View pop = container.findViewById(R.id.firework_container_id);
                    if (pop != null  && mainHandler != null) {
                        pop.setVisibility(View.GONE);
                    }
                }
            }
            workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_DATA));
        }
    }

    /**
     * Stamps the session's startTime field with the current time and logs it as endTime; state
     * becomes endType, 1 from completeEarn and 2 from onPlayEnd.
     */
    private void endEarn(int state) {
        if (!hasEarnSession()) {
            return;
        }
        if (fireworkManager == null) return;
        earnSession.setStartTime(TimeSyncHelper.getCurrentTime());
        Map<String, String> params = new HashMap<>(6);
        params.put("endTime", earnSession.startTime + "");
        params.put("planId", earnSession.groupId);
        params.put("fireworkId", earnSession.groupName);
        params.put("type", earnSession.groupType + "");
        params.put("endType", state + "");
        params.put("endPage", earnSession.getPageName());
        fireworkManager.onTraceData(6195, "dialogView", params);
        fireworkManager.onLog("firework", "endEarn", params);
    }

    public void verifyEarnSession() {
        if (!hasEarnSession()) {
            return;
        }
    }

    /**
     * Marks the session hidden, logs a valid stay once 30 s have passed since firstShowTime, and
     * logs the play time since the last recorded show; dismissed sessions are ignored.
     */
    public void onPlayProgress(long albumId) {
        if (!hasEarnSession()) {
            return;
        }
        if (fireworkManager == null) return;
        if (earnSession.isDismissed()) {
            return;
        }
        earnSession.setHidden(true);
        long now = TimeSyncHelper.getCurrentTime();
        if (!earnSession.isLoading()
                && (now - earnSession.firstShowTime) >= TIMEOUT_MS) {
            earnSession.setLoading(true);
            workHandler.removeMessages(MSG_EARN_TIMEOUT);
            logPageStay(earnSession.extraName, earnSession.locationName,
                    earnSession.groupId, earnSession.groupName);
        }
        if (earnSession.getLastShowTime() > 0) {
            earnSession.setRealEndTime(now);
            long duration = earnSession.getRealEndTime() - earnSession.getLastShowTime();
            logPlayDuration(albumId, now, duration);
        }
    }

    /**
     * Resumes at popupState.fireworkIndex, so a retry after a "not show" answer skips earlier
     * fireworks. Shown fireworks are skipped, whether flagged in memory or in the database. With
     * free traffic the first unshown valid firework is returned at once; otherwise the first one
     * inside its time window is returned, with its index stored.
     */
    private synchronized Firework findFireworkInPlan(PopupState popupState, Plan plan) {
        for (int k = popupState.fireworkIndex; k < plan.getFireworks().size(); k++) {
            Firework firework = plan.getFireworks().get(k);
            if (firework.isHasShow() || !firework.isValidFirework()) continue;
            FireworkFqControl.FireworkControl control = FireworkDbManager.getInstance(context).getFireworkControl(plan.id, firework.getId());
            if (control != null && control.isHasShow()) {
                firework.setHasShow(true);
                continue;
            }
            if (freeTraffic) {
                return firework;
            }
            if (firework.prevFireworkId == 0) {
                if (nowTime <= firework.startAt + firework.expireMilliseconds
                        && nowTime >= firework.startAt
                        && nowTime <= (firework.startAt + firework.expireMilliseconds)) {
                    popupState.fireworkIndex = k;
                    return firework;
                }
            } else if (firework.startAt != 0) {
                if (nowTime >= firework.startAt
                        && nowTime <= (firework.startAt + firework.expireMilliseconds)) {
                    popupState.fireworkIndex = k;
                    return firework;
                }
            } else {

                Firework previousFirework =
                        findFireworkById(plan.getFireworks(), firework.prevFireworkId);
                if (previousFirework == null) {
                    continue;
                }
                if (previousFirework.getRealEndTime() <= 0) {
                    previousFirework.setRealEndTime(previousFirework.startAt + previousFirework.expireMilliseconds);
                    previousFirework.setStatus(1);
                }

                long firstEndTime = previousFirework.getRealEndTime() + firework.preDelayMilliseconds
                        + firework.expireMilliseconds;

                if (firstEndTime < nowTime) {

                    firework.setRealEndTime(firstEndTime);
                    firework.setStatus(1);
                    continue;
                }

                popupState.fireworkIndex = k;
                return firework;
            }
        }
        return null;
    }

    /**
     * Posts plan, firework and previous-firework ids, the previous status ("-1" when there is
     * none), the current time and a nonzero uid to the firework's check URL. The reply arrives
     * asynchronously at FireworkRequestCallback with page, state and firework, so the search does
     * not wait for it.
     */
    private void requestFireworkCheck(Object page, PopupState popupState,
                                      Plan plan, Firework firework, String url) throws Exception {
        Firework previous = findFireworkById(plan.getFireworks(), firework.prevFireworkId);
        Map<String, String> params = new HashMap<>();
        params.put("planId", plan.id + "");
        params.put("fireworkId", firework.getId() + "");
        params.put("prevFireworkId", previous == null ? "0" : previous.getId() + "");
        params.put("prevFireworkStatus", previous == null ? "-1" : previous.getStatus() + "");
        params.put("ts", TimeSyncHelper.getCurrentTime() + "");

        long uid = requestFactory.getUserId();
        if (uid != 0) {
            params.put("uid", uid + "");
        }
        configureHttpClient();
        HttpClient.getInstance().url(url)
                .headers(requestFactory.getHeader())
                .params(params)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new FireworkRequestCallback(this, page, popupState, firework));
    }

    /**
     * Main popup search, locking this instance. For each plan id of the location from planIndex
     * on, it finds the matching live plan, hands ad plans to requestPlanCheck, otherwise picks a
     * firework and either shows it or asks its check URL first. Each decision is traced. Whenever
     * a plan yields nothing, fireworkIndex goes back to 0 for the next plan; the method returns as
     * soon as a request or show is started.
     */
    private synchronized void findPlanForPage(Object page, PopupState popupState) {
        if (!isPageAlive(page) || popupState.cancelled.get()) {
            traceStep("f_plan", null, null, null,
                      null, null, false, "11",
                    "find_plan_page_hidden", popupState.location);
            return;
        }
        for (int i = popupState.planIndex; i < popupState.location.planIds.size(); i++) {
            for (Plan plan : fireworkData.plans) {
                if (popupState.cancelled.get()) {
                    traceStep("f_plan", null, null, null,
                              null, null, false, "11",
                            "find_plan_page_hidden", popupState.location);
                    return;
                }
                if (plan.isTerminated() ||
                    popupState.location.planIds.get(i) == null ||
                    plan.id != popupState.location.planIds.get(i)) {
                    continue;
                }
                if (((plan.startAt <= nowTime && plan.endAt >= nowTime)) || freeTraffic) {
                    if (plan.status != 3 &&
                        plan.status != 2) {
                        continue;
                    }
                    popupState.planIndex = i;
                    popupState.plan = plan;
                    traceStep("f_plan", plan.id + "",
                              plan.name, null, null, plan.type + "", false, null,
                            "find", popupState.location);
                    if (plan.isAdPopup()) {
                        traceStep("f_plan", plan.id + "", plan.name, null,
                                  null, plan.type + "", false, null, "find_ad",
                                popupState.location);
                        requestPlanCheck(page, popupState, plan);
                        return;
                    }

                    Firework firework = findFireworkInPlan(popupState, plan);
                    if (firework == null) {
                        popupState.fireworkIndex = 0;
                        continue;
                    }
                    traceStep("f_firework", plan.id + "", plan.name,
                              firework.getId() + "", null, plan.type + "", false,
                            null, "find_firework",
                            popupState.location);
                    // An invalid check URL skips the whole plan; a request that throws is logged
                    // and the search continues with the next plan id.
                    if (!TextUtils.isEmpty(firework.httpCheckCallback)) {
                        if (!isValidHttpUrl(firework.httpCheckCallback)) {
                            popupState.fireworkIndex = 0;
                            continue;
                        }
                        try {
                            requestFireworkCheck(page, popupState, plan, firework,
                                                 firework.httpCheckCallback);
                            return;
                        } catch (Exception e) {
                            JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_EXCEPTION, this, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                            }
                        }
                        popupState.fireworkIndex = 0;
                    } else {
                        popupState.firework = firework;
                        showPopupOnMain(page, popupState);
                        return;
                    }
                }
            }
        }
        traceStep("f_firework", null, null, null, null,
                  null, false, null, "not find plan",
                popupState.location);
    }

    /**
     * Asks the callback URL whether the ad plan may show, passing plan, free-traffic flag, app and
     * location ids; AdLoadCallback continues from the reply with this state, plan and page.
     */
    private void requestPlanCheck(Object page, PopupState state, Plan plan) {
        Map<String, String> params = new HashMap<>(3);
        params.put("planId", plan.id + "");
        params.put("isFreeTraffic", requestFactory.isFreeTraffic() + "");
        params.put("appId", appId + "");
        params.put("locationId", state.location.locationId + "");
        configureHttpClient();
        HttpClient.getInstance().url(UrlConstants.getCallbackUrl(environment))
                .headers(requestFactory.getHeader())
                .params(params)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .get(new AdLoadCallback(this, state, plan, page));
    }

    /**
     * Returns true only when a popup was queued, on the current activity. Plans already shown
     * displayNum times by eventShowInfos and ad plans are skipped; the window checks match the
     * other searches, but shown flags are not consulted and the last qualifying firework of a plan
     * is used.
     */
    private boolean parseEventPlans(PopupState popupState, String json) {
        FireworkData data = FireworkData.parseEventFireworkData(json);
        if (data == null) return false;
        if (data.plans == null || data.plans.size() <= 0) {
            return false;
        }
        for (Plan plan : data.plans) {
            if (plan.isTerminated()) {
                continue;
            }
            if (((plan.startAt <= nowTime && plan.endAt >= nowTime)) || freeTraffic) {
                if (plan.status != 3 &&
                    plan.status != 2) {
                    continue;
                }
                popupState.plan = plan;
                EventPlanShowInfo showInfo;
                if (eventShowInfos != null) {
                    showInfo = eventShowInfos.get(plan.id + "");
                } else {
                    showInfo = null;
                }
                if (showInfo != null && !showInfo.inAllowShowLimit(plan.displayNum)) {
                    continue;
                }
                if (plan.isAdPopup()) {
                    continue;
                }
                Firework onlineFirework = null;
                for (int k = 0; k < plan.getFireworks().size(); k++) {
                    Firework firework = plan.getFireworks().get(k);
                    if (!firework.isValidFirework()) continue;
                    if (freeTraffic) {
                        onlineFirework = firework;
                    }
                    if (firework.prevFireworkId == 0) {
                        if (nowTime <= firework.startAt + firework.expireMilliseconds
                                && nowTime >= firework.startAt
                                && nowTime <= (firework.startAt + firework.expireMilliseconds)) {
                        } else {
                            continue;
                        }
                    } else if (firework.startAt != 0) {
                        if (nowTime >= firework.startAt
                                && nowTime <= (firework.startAt + firework.expireMilliseconds)) {
                        } else {
                            continue;
                        }
                    } else {

                        Firework previousFirework =
                                findFireworkById(plan.getFireworks(), firework.prevFireworkId);
                        if (previousFirework == null) {
                            continue;
                        }
                        if (previousFirework.getRealEndTime() <= 0) {
                            previousFirework.setRealEndTime(previousFirework.startAt + previousFirework.expireMilliseconds);
                            previousFirework.setStatus(1);
                        }
                        long firstEndTime = previousFirework.getRealEndTime() + firework.preDelayMilliseconds
                                + firework.expireMilliseconds;
                        if (firstEndTime < nowTime) {
                            firework.setRealEndTime(firstEndTime);
                            firework.setStatus(1);
                            continue;
                        }
                    }
                    onlineFirework = firework;
                }
                if (onlineFirework == null) {
                    continue;
                }
                popupState.firework = onlineFirework;
                showPopupOnMain(FireworkUtils.getCurrentActivity(), popupState);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the worker and blocks on the HTTP call. After a request that produced no popup the
     * same event is ignored for ten minutes, while a successful popup removes the entry so the
     * next event may request again at once. The state is registered under the page first, so
     * hiding the page while waiting cancels it; failed HTTP responses leave the timestamps
     * unchanged, and exceptions go to the handler's catch.
     */
    private void handleEventTrigger(Location location, EventTrigger trigger) throws Exception {
        Long lastTime = eventTimes.get(trigger.eventId);
        long now = TimeSyncHelper.getCurrentTime();
        if (lastTime != null && (now - lastTime < 10 * 60 * 1000)) {
            return;
        }

        PopupState popupState = new PopupState(location, trigger.pageName);
        popupState.eventTrigger = trigger;
        putPopState(trigger.pageName, popupState);

        Map<String, String> extra = new HashMap<>(3);
        extra.put("eventId", trigger.eventId);
        extra.put("involvedId", trigger.involvedId);
        extra.put("involvedType", trigger.involvedType);

        configureHttpClient();
        Response response = HttpClient.getInstance().url(UrlConstants.getEventUrl(environment, appId)).headers(requestFactory.getHeader())
                .params(extra)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .execute();

        if (popupState.cancelled.get()) {
            return;
        }
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (!parseEventPlans(popupState, response.body().string())) {
                eventTimes.put(trigger.eventId, TimeSyncHelper.getCurrentTime());
            } else {
                eventTimes.remove(trigger.eventId);
            }
        }
    }

    /**
     * Rejects ads that are already invalid, then builds a normalized destination path: the decoded
     * link's "url" query parameter when present, else the link itself for http links, timestamps
     * masked in both. The resource hash is taken from the h5 or video hash by content type. A
     * previous show with the same path and hash within the limit window blocks the ad, traced with
     * reason "4" for a repeated resource and "5" for the same destination; any exception is traced
     * as "6" and also blocks it.
     */
    boolean checkAdModel(Object page, PopupState popupState, AdModel model) {
        String realLink = model.realLink;
        if (!model.isValidAd()) {
            return false;
        }
        try {
            if (realLink != null) {
                realLink = URLDecoder.decode(realLink);
                Uri uri = Uri.parse(realLink);
                String destUrl = uri.getQueryParameter("url");
                if (destUrl != null) {
                    model.setCommonPath(maskUrlParams(uri, destUrl));
                } else if (realLink.startsWith("http")) {
                    model.setCommonPath(maskUrlParams(uri, realLink));
                } else {
                    model.setCommonPath(realLink);
                }
            }
            if (model.getContentType() == 33) {
                model.resMd5 = model.h5MD5;
            } else if (model.getContentType() == 32
                    || model.getContentType() == 39) {
                model.resMd5 = model.videoMD5;
            }
            AdShowInfo showInfo = FireworkDbManager.getInstance(context).findShowInfo(model.getCommonPath(), model.resMd5);
            if (showInfo == null) {
                return true;
            } else if (FireworkData.inResAndDestPageLimit(nowTime, showInfo)) {
                return true;
            } else {
                if (model.resMd5 != null && model.resMd5.equals(showInfo.resMd5)) {
                    traceStep("check_url", popupState.plan.id + "",
                              popupState.plan.name, null, model.getId() + "",
                              popupState.plan.type + "", false,
                            "4", "resRepetition:("
                            + showInfo.resMd5 + " : " + model.resMd5 + ")", popupState.location);
                } else {
                    traceStep("check_url", popupState.plan.id + "", popupState.plan.name, null,
                            model.getId() + "", popupState.plan.type + "", false,
                            "5", "sameDestPage:("
                            + showInfo.destUrl + " : " + model.realLink + ")", popupState.location);
                }
                return false;
            }
        } catch (Exception e) {
            traceStep("check_url", popupState.plan.id + "", popupState.plan.name, null,
                    model.getId() + "", popupState.plan.type + "", false,
                    "6",
                    "jump url or res md5 error:" + model.realLink, popupState.location);
            return false;
        }
    }

    // Replaces timestamp-like path segments and the "ts" query parameter with "*"
    private String maskUrlParams(Uri uri, String url) {
        Uri originUri = Uri.parse(url);
        List<String> paths = originUri.getPathSegments();
        if (paths != null) {
            for (String v : paths) {
                if (TextUtils.isEmpty(v)) {
                    continue;
                }
                if (v.startsWith("ts-")) {
                    url = url.replace(v, "*");
                    break;
                } else if (v.length() == String.valueOf(nowTime).length() &&
                        Character.isDigit(v.charAt(0)) &&
                        Character.isDigit(v.charAt(v.length() - 1)) &&
                        isWithinEventWindow(v)) {
                    url = url.replace(v, "*");
                    break;
                }
            }
        }
        Set<String> names = originUri.getQueryParameterNames();
        if (names != null) {
            for (String key : names) {
                if ("ts".equals(key)) {
                    // The whole "ts=value" pair becomes "*", with the value read from the uri
                    // argument.
                    url = url.replace(key + "=" + uri.getQueryParameter(key), "*");
                    break;
                }
            }
        }
        return url;
    }

    /**
     * First firework with the id, or null; chained fireworks use it to find their predecessor.
     */
    private Firework findFireworkById(List<Firework> fireworks, int fireworkId) {
        for (Firework firework : fireworks) {
            if (firework.getId() == fireworkId) {
                return firework;
            }
        }
        return null;
    }

    /**
     * Continues the search from a check reply. A ret other than 0 counts as a failure;
     * terminatePlan marks the plan terminated and moves to the next plan; showFirework false moves
     * to the next firework, or after the last one marks it status 1 and moves to the next plan;
     * true shows this firework. A reply that is not JSON is only logged, which ends the search.
     */
    void handleCheckResponse(String result, Object page, PopupState popupState,
                                     Firework firework) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("ret", -1) != 0) {
                onPopupFailed(page, popupState);
                return;
            }
            boolean terminatePlan = object.optBoolean("terminatePlan", false);
            if (terminatePlan) {
                popupState.plan.setTerminated(true);
                popupState.fireworkIndex = 0;
                popupState.planIndex++;
                if (popupState.planIndex >= popupState.location.planIds.size()) {
                    return;
                }
                findPlanForPage(page, popupState);
                traceStep("callback", popupState.plan.id + "",
                          popupState.plan.name, firework.getId() + "", null,
                          popupState.plan.type + "", false,
                          "7", "terminate",
                        popupState.location);
                return;
            }
            boolean showFirework = object.optBoolean("showFirework", false);
            if (!showFirework) {
                traceStep("callback", popupState.plan.id + "",
                          popupState.plan.name,
                          firework.getId() + "", null, popupState.plan.type + "", false,
                          "8", "not show", popupState.location);
                popupState.fireworkIndex++;
                if (popupState.fireworkIndex >= popupState.plan.getFireworks().size()) {
                    popupState.fireworkIndex = 0;
                    popupState.planIndex++;
                    firework.setStatus(1);
                    if (popupState.planIndex >= popupState.location.planIds.size()) {
                        return;
                    }
                    findPlanForPage(page, popupState);
                    return;
                }
                findPlanForPage(page, popupState);
                return;
            }
            traceStep("callback", popupState.plan.id + "",
                      popupState.plan.name,
                      firework.getId() + "", null, popupState.plan.type + "", false,
                      null, "succ", popupState.location);
            popupState.firework = firework;
            showPopupOnMain(page, popupState);
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_JSON, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Fetches a preview with a plain GET, without the factory headers or scheduler.
     */
    public void previewFirework(String url, OnPreviewFirework listener) {
        configureHttpClient();
        HttpClient.getInstance().url(url).get(new PreviewFireworkCallback(this, listener));
    }

    /**
     * One receive log per plan. After a merge the matched plans were already taken out of the
     * list, so only plans new to this device are logged there.
     */
    private void logReceivedPlans(FireworkData data) {
        if (fireworkManager == null) return;
        if (data == null || data.plans.isEmpty()) return;
        for (Plan plan : data.plans) {
            Map<String, String> extra = new HashMap<>();
            extra.put("uid", requestFactory.getUserId() + "");
            extra.put("deviceId", requestFactory.getDeviceId());
            extra.put("planId", plan.id + "");
            extra.put("planName", plan.name);
            extra.put("receiveAt", TimeSyncHelper.getCurrentTime() + "");
            fireworkManager.onLog("firework", "receive", extra);
        }
    }

    /**
     * Stamps each unshown firework with its plan's id and name before handing it to the manager
     * for download, under the singleton lock so a merge can't change the lists meanwhile.
     */
    public void downloadUnshownFireworks() {
        synchronized (FireworkApi.getInstance()) {
            if (fireworkData == null || fireworkData.plans == null) {
                return;
            }
            for (Plan plan : fireworkData.plans) {
                if (plan.getFireworks() == null) {
                    continue;
                }
                for (Firework firework : plan.getFireworks()) {
                    if (firework == null || firework.isHasShow()) continue;
                    firework.inPlanId = plan.id;
                    firework.inPlanName = plan.name;
                    fireworkManager.download(firework);
                }
            }
        }
    }

    /**
     * Logs the popup's end, using the event id as location for event popups and the page id
     * otherwise; when the user is now on a different page an extra endPage log records it.
     */
    public void logPopupEnd(PopupState popupState) {
        if (popupState == null || fireworkManager == null) {
            return;
        }
        if (requestFactory == null) {
            return;
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("uid", requestFactory.getUserId() + "");
        extra.put("deviceId", requestFactory.getDeviceId());
        extra.put("planId", popupState.plan.id + "");
        extra.put("planName", popupState.plan.name);
        extra.put("fireworkId", popupState.firework.getId() + "");
        extra.put("fireworkName", popupState.firework.getName());
        extra.put("location", popupState.eventTrigger != null
                && popupState.eventTrigger.eventId != null
                ? popupState.eventTrigger.eventId : popupState.pageId);
        extra.put("closeAt", popupState.firework.getRealEndTime() + "");
        extra.put("jumpAt", popupState.firework.getJumpTime() + "");
        fireworkManager.onLog("firework", "popupEnd", extra);
        if (currentPageId != null && !currentPageId.equals(popupState.pageId)) {
            Map<String, String> jumpParams = new HashMap<>();
            jumpParams.put("pId", popupState.plan.id + "");
            jumpParams.put("fId", popupState.firework.getId() + "");
            jumpParams.put("endPage", currentPageId);
            fireworkManager.onLog("firework", "endPage", jumpParams);
        }
    }

    /**
     * Registers the state so onPageHidden can cancel it, then runs only the limit-ignoring search.
     */
    private synchronized void addLocationPop(Object page, Location location, String pageId) {
        PopupState popupState = new PopupState(location, pageId);
        popStates.put(popupState.pageId, popupState);
        findFireworkQuietly(page, popupState);
    }

    /**
     * Null values are put into the map as they are. If the detail can't be built it is logged and
     * left out, and the timestamp is the nowTime snapshot, not the current clock.
     */
    public void traceStep(String step, String planId, String planName,
                           String fireworkId, String adId, String type, boolean result,
                           String reason, String des, Location location) {
        if (fireworkManager == null) return;
        Map<String, String> extra = new HashMap<>();
        extra.put("step", step);
        extra.put("planId", planId);
        extra.put("planName", planName);
        extra.put("fireworkId", fireworkId);
        extra.put("adId", adId);
        extra.put("type", type);
        extra.put("result", String.valueOf(result));
        extra.put("reason", reason);
        try {
            extra.put("detail", buildTraceDetail(location));
        } catch (Throwable e) {
            JoinPoint joinPoint = Factory.makeJP(POINTCUT_PRINT_TRACE, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        extra.put("des", des);
        extra.put("timestamp", nowTime + "");
        if (location != null) {
            extra.put("locationId", location.getLocationId() + "");
        }
        fireworkManager.onLog("firework", "fTrace", extra);
    }

    /**
     * Snapshot of global limits and counters, plus the location's when one is given; without data
     * it reports "data" as "null".
     */
    private String buildTraceDetail(Location location) throws Throwable {
        Map<String, String> detail = new HashMap<>();
        if (fireworkData == null) {
            detail.put("data", "null");
            return new Gson().toJson(detail);
        }
        detail.put("totalLimit", fireworkData.limitCount + "");
        detail.put("lastShowTime", fireworkData.getLastPopupTime() + "");
        detail.put("showCount", fireworkData.getShowCount() + "");
        detail.put("tInterval", fireworkData.getIntervalMilliseconds() + "");
        if (location != null) {
            detail.put("pLimit", location.limitCount + "");
            detail.put("pShowCount", location.getShowCount() + "");
            detail.put("pInterval", location.getIntervalMilliSeconds() + "");
        }
        return new Gson().toJson(detail);
    }

    /**
     * Close type "10" is buffered and flushed in batches by the worker; every other type is logged
     * immediately.
     */
    public void handleCloseType(Map<String, String> extras) {
        if (extras != null && fireworkManager != null) {
            if ("10".equals(extras.get("closeType"))) {
                recordPageEventKeys(extras);
            } else {
                fireworkManager.onLog("firework", "close_type", extras);
            }
        }
    }

    /**
     * pageId is logged under "location" and pageName under "pageName"; callers pass the session's
     * extraName and locationName in that order.
     */
    private void logPageStay(String pageId, String pageName, String planId, String fireworkId) {
        Map<String, String> params = new HashMap<>(6);
        params.put("location", pageId);
        params.put("pageName", pageName);
        params.put("pId", planId);
        params.put("fId", fireworkId);
        fireworkManager.onLog("firework", "pageValidStay", params);
    }

    /**
     * Starts or resumes play tracking. If isChangedSince reports a change for the first argument,
     * or for the second when the first is 0, this is treated as an end of play instead. Otherwise
     * the session becomes ready and visible, the show time is recorded, the end time is cleared,
     * both arguments are stored, and a playTime log is sent with the first argument under
     * "albumId" and the second under "mediaId". The play start is stored as earn_play_start on the
     * worker.
     */
    public void onPlayStart(long timestamp, long albumId) {
        if (!hasEarnSession()) {
            return;
        }
        if (fireworkManager == null) return;
        if (earnSession.isDismissed()) {
            return;
        }
        if (timestamp != 0) {
            if (earnSession.isChangedSince(timestamp)) {
                onPlayEnd(timestamp);
                return;
            }
        } else {
            if (earnSession.isChangedSince(albumId)) {
                onPlayEnd(albumId);
                return;
            }
        }
        long now = TimeSyncHelper.getCurrentTime();
        earnSession.setHidden(false);
        earnSession.setReady(true);
        earnSession.recordShowTime(now);
        earnSession.setRealEndTime(0);
        earnSession.setPendingTime(timestamp);
        earnSession.setCheckedTime(albumId);
        Map<String, Object> params = new HashMap<>(6);
        params.put("clientTime", now);
        params.put("albumId", timestamp);
        params.put("mediaId", albumId);
        params.put("type", earnSession.groupType);
        params.put("byPlanId", earnSession.groupId);
        params.put("byFireworkId", earnSession.groupName);
        fireworkManager.onLog(params, "firework", "playTime");
        Map<String, String> dump = new HashMap<>(3);
        dump.put("planId", earnSession.groupId + "");
        dump.put("fireworkId", earnSession.groupName);
        dump.put("type", earnSession.groupType + "");
        workHandler.sendMessage(workHandler.obtainMessage(MSG_SAVE_EARN_STATE, 2, 0, dump));
    }

    /**
     * Ignored until onPlayStart has made the session ready. It marks the session hidden and
     * dismissed, logs a valid stay once 30 s have passed since firstShowTime, clears the stored
     * play start and logs the play duration. If completeEarn already set state 2, the session ends
     * with endType 2 and is dropped.
     */
    public void onPlayEnd(long albumId) {
        if (!hasEarnSession()) {
            return;
        }
        if (fireworkManager == null) return;
        if (!earnSession.isReady()) {
            return;
        }
        earnSession.setHidden(true);
        earnSession.setDismissed(true);
        long now = TimeSyncHelper.getCurrentTime();
        earnSession.setRealEndTime(now);
        if (!earnSession.isLoading()
                && (now - earnSession.firstShowTime) >= TIMEOUT_MS) {
            earnSession.setLoading(true);
            workHandler.removeMessages(MSG_EARN_TIMEOUT);
            logPageStay(earnSession.extraName, earnSession.locationName,
                    earnSession.groupId, earnSession.groupName);
        }
        FireworkCache.removeValue(context, "earn_play_start");
        if (earnSession.getLastShowTime() > 0) {
            long playTime = earnSession.getRealEndTime() - earnSession.getLastShowTime();
            logPlayDuration(albumId, now, playTime);
        }
        if (earnSession.getState() == 2) {
            endEarn(2);
            earnSession = null;
        }
    }

    /**
     * Reads earnSession directly, so callers must have checked it is not null.
     */
    private void logPlayDuration(long id, long end, long duration) {
        Map<String, Object> params2 = new HashMap<>(6);
        params2.put("clientTime", end);
        params2.put("albumId", id);
        params2.put("playTime", duration);
        params2.put("byPlanId", earnSession.groupId);
        params2.put("type", earnSession.groupType);
        params2.put("byFireworkId", earnSession.groupName);
        fireworkManager.onLog(params2, "firework", "playDuration");
    }

    /**
     * A purchase counts as a valid stay at once, with no 30 s test, and cancels the timeout before
     * the buy is logged with the session's plan and firework ids.
     */
    public void logBuy(String type, String id, String orderId, double amount) {
        if (!hasEarnSession()) {
            return;
        }
        if (fireworkManager == null) return;
        if (!earnSession.isLoading()) {
            earnSession.setLoading(true);
            workHandler.removeMessages(MSG_EARN_TIMEOUT);
            logPageStay(earnSession.extraName, earnSession.locationName,
                    earnSession.groupId, earnSession.groupName);
        }
        Map<String, Object> param = new HashMap<>(7);
        param.put("clientTime", TimeSyncHelper.getCurrentTime());
        param.put("thingType", type);
        param.put("thingId", id);
        param.put("orderId", orderId);
        param.put("money", amount);
        param.put("type", earnSession.groupType);
        param.put("byPlanId", earnSession.groupId);
        param.put("byFireworkId", earnSession.groupName);
        fireworkManager.onLog(param, "firework", "buy");
    }

    /** True once init has run, so popups and their logs are live. */
    public boolean isOpen() {
        return initialized.get();
    }

    /**
     * A payment finished (from the RN pay page): counted as a purchase of the running earn
     * session, as logBuy does. thingName is the subject, supportId the album, thingId the order.
     */
    public void onPaySuccess(String thingName, String supportId, String thingId, double price) {
        logBuy(thingName, supportId, thingId, price);
    }

    /**
     * Adds a page that completeEarn will also accept as the end of the session.
     */
    public void addEndPage(String pageId) {
        if (!hasEarnSession()) {
            return;
        }
        earnSession.addLocation(pageId);
    }

    /**
     * Assigned in the static block above; these declarations must stay without initializers,
     * because an initializer here would run after that block and overwrite the parts.
     */
    private static JoinPoint.StaticPart POINTCUT_PRINT_EXCEPTION;

    private static JoinPoint.StaticPart POINTCUT_PRINT_MALFORMED_URL;

    private static JoinPoint.StaticPart POINTCUT_PRINT_JSON;

    private static JoinPoint.StaticPart POINTCUT_PRINT_PLAN_EXCEPTION;

    private static JoinPoint.StaticPart POINTCUT_PRINT_TRACE;

    private static JoinPoint.StaticPart POINTCUT_PRINT_JSON_TRACE;


    /**
     * Holder for the lazily created single instance returned by getInstance.
     */
    private static class SingletonHolder {
        public static final FireworkApi instance = new FireworkApi();
    }

    /**
     * Event data queued with MSG_EVENT_TRIGGER; pageName is the page key under which
     * handleEventTrigger registers its PopupState.
     */
    static class EventTrigger {
        EventTrigger(String eventId, String involvedId, String involvedType, String pageName) {
            this.eventId = eventId;
            this.involvedId = involvedId;
            this.involvedType = involvedType;
            this.pageName = pageName;
        }

        public String eventId;
        public String involvedId;
        public String involvedType;
        public String pageName;
    }

    /**
     * Search cursor for one popup attempt on one page: planIndex points into location.planIds and
     * fireworkIndex into the current plan's fireworks. cancelled is an AtomicBoolean because
     * onPageHidden sets it while the worker and main threads poll it.
     */
    public static class PopupState {
        public int planIndex = 0;
        public int fireworkIndex = 0;
        public FireworkShowInfo firework;
        public String pageId;
        public Location location;
        public EventTrigger eventTrigger;
        public Plan plan = null;
        public AtomicBoolean cancelled = new AtomicBoolean(false);
        public AtomicBoolean finished = new AtomicBoolean(false);

        public PopupState(Location l, String id) {
            this.pageId = id;
            this.location = l;
        }
    }

    /**
     * Inner class so each case can reach the outer instance's fields; the same class serves both
     * the worker and main loopers.
     */
    class FireworkHandler extends Handler {

        private JoinPoint.StaticPart POINTCUT_PRINT_EXCEPTION;

        private JoinPoint.StaticPart POINTCUT_HANDLE_MESSAGE;

        {
            initPointcuts();
        }

        FireworkHandler(Looper looper) {
            super(looper);
        }

        /**
         * Builds this handler's own static parts: one for printStackTrace in the event-trigger
         * catch and one for handleMessage itself, used to report each message to CpuAspect.
         */
        private void initPointcuts() {
            Factory pointFactory =
                    new Factory("FireworkApi.java", FireworkHandler.class);

            POINTCUT_PRINT_EXCEPTION = pointFactory.makeSJP(
                    "method-call",
                    pointFactory.makeMethodSig(
                            "1",
                            "printStackTrace",
                            "java.lang.Exception",
                            "",
                            "",
                            "",
                            "void"),
                    2214);

            POINTCUT_HANDLE_MESSAGE = pointFactory.makeSJP(
                    "method-execution",
                    pointFactory.makeMethodSig(
                            "1",
                            "handleMessage",
                            "com.ximalaya.ting.android.firework.FireworkApi$FireworkHandler",
                            "android.os.Message",
                            "msg",
                            "",
                            "void"),
                    2028);
        }

        @Override
        public void handleMessage(Message msg) {
            JoinPoint joinPoint = Factory.makeJP(POINTCUT_HANDLE_MESSAGE, this, this, msg);
            try {
                CpuAspect.getInstance().beforeHandleMessage(joinPoint);
                int what = msg.what;
                switch (what) {
                    // Dropped if the page is gone or not alive, or a popup is already showing. If
                    // the location or the global limits are exhausted, and free traffic is off,
                    // only the limit-ignoring search runs; otherwise the full search starts with a
                    // new state registered for the page.
                    case MSG_FIND_LOCATION:
                        if (msg.obj instanceof Object[]) {
                            Object[] params = (Object[]) msg.obj;
                            if (params.length != 2) {
                                return;
                            }
                            WeakReference<Object> page = (WeakReference<Object>) params[0];
                            if (page != null) {
                                Object instance = page.get();
                                if (instance != null && isPageAlive(instance) && !controller.isShowing()) {
                                    String id = (String) params[1];
                                    Location location = findLocationById(id);
                                    if (location != null && location.planIds != null &&
                                        location.planIds.size() > 0) {
                                        // Despite the order, a failed location limit skips
                                        // straight to the quiet search, while a passed one goes on
                                        // to the global checks.
                                        if (!location.inLimit(nowTime) && !freeTraffic) {
                                            addLocationPop(instance, location, id);
                                        } else {
                                            traceStep("f_location", null, null,
                                                      null, null, null, false, null,
                                                    "find", location);
                                            if (!fireworkData.inLimit(TimeSyncHelper.getCurrentTime())
                                                    && !freeTraffic) {
                                                addLocationPop(instance, location, id);
                                                traceStep("in_t_lmt", null, null,
                                                    null, null, null, false,
                                                    "1", "limit", location);
                                            } else if (globalControl != null
                                                    && globalControl.beIntercepted(TimeSyncHelper.getCurrentTime())
                                                    && !freeTraffic) {
                                                addLocationPop(instance, location, id);
                                                traceStep("in_t_lmt", null, null,
                                                    null, null, null, false,
                                                    "1", "global limit", location);
                                            } else {
                                                PopupState popupState = new PopupState(location,
                                                                                       id);
                                                popStates.put(popupState.pageId, popupState);
                                                findPlanForPage(instance, popupState);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case MSG_RESERVED_3:
                        break;
                    case MSG_INIT:
                        // 加载数据
                        getInstance().loadLocalData();
                        getInstance().isFreeTrafficUser();
                        reportPendingEarn();
                        break;
                    case MSG_SHOW_POPUP:
                        // Runs on the main thread; cancellation and page state are checked again
                        // because the page may have been hidden after the worker queued the show.
                        // Pages other than activities and fragments are ignored.
                        if (msg.obj instanceof Object[]) {
                            Object[] params = (Object[]) msg.obj;
                            if (params.length != 2) {
                                return;
                            }
                            Object page = params[0];
                            PopupState popupState = (PopupState) params[1];
                            if (popupState.cancelled.get()) return;
                            if (page instanceof Activity) {
                                Activity activity = (Activity) page;
                                if (activity.isFinishing()) return;
                                getInstance().controller.show(activity, popupState);
                            } else if (page instanceof Fragment) {
                                Fragment fragment = (Fragment) page;
                                if (!FireworkUtils.isFragmentVisible(fragment)) return;
                                getInstance().controller.show(fragment, popupState);
                            }
                        }
                        break;
                    case MSG_SAVE_DATA:
                        getInstance().saveDataIfChanged();
                        break;
                    case MSG_REQUEST_CONFIG:
                        getInstance().requestFireworkConfig();
                        break;
                    case MSG_SHOW_NATIVE_DIALOG:
                        if (msg.obj instanceof NativeDialog) {
                            getInstance().reportNativeDialog((NativeDialog) msg.obj);
                        }
                        break;
                    case MSG_RESERVED_7:
                        break;
                    case MSG_SAVE_AD:
                        if (msg.obj instanceof AdModel) {
                            AdModel model = (AdModel) msg.obj;
                            AdShowInfo showInfo = new AdShowInfo();
                            showInfo.adId = model.getId();
                            showInfo.showTime = model.getRealStartTime();
                            showInfo.resMd5 = model.resMd5;
                            showInfo.destUrl = model.getCommonPath();
                            FireworkDbManager.getInstance(getInstance().getContext())
                                    .insertShowInfo(showInfo);
                            FireworkDbManager.getInstance(getInstance().getContext())
                                    .deleteShowInfoBefore(model.getRealStartTime()
                                    - FireworkData.getResAndDestPageIntervals());
                        }
                        if (globalControl != null && globalControl.isChange()) {
                            FireworkDbManager.getInstance(context)
                                    .saveGlobalControl(globalControl);
                            globalControl.setChange(false);
                        }
                        getInstance().saveDataIfChanged();
                        FireworkDbManager.getInstance(context).trimFireworkInfo();
                        break;
                    case MSG_FETCH_EVENTS:
                        getInstance().requestEventConfig();
                        break;
                    case MSG_EVENT_TRIGGER:
                        // Requires a location whose value equals the event id and whose own limit
                        // passes or free traffic is on; in addition the location must ignore
                        // global frequency, or both the data limit and the global control must
                        // allow a popup.
                        if (msg.obj instanceof EventTrigger) {
                            EventTrigger trigger = (EventTrigger) msg.obj;
                            if (fireworkData.locations != null &&
                                fireworkData.locations.size() > 0) {
                                Location target = null;
                                for (Location location : fireworkData.locations) {
                                    if (trigger.eventId.equals(location.value)) {
                                        target = location;
                                        break;
                                    }
                                }
                                if (target != null && (target.isIgnoreGlobalFrequence() ||
                                                       (fireworkData.inLimit(TimeSyncHelper.getCurrentTime())
                                                        || freeTraffic) &&
                                                        (globalControl == null ||
                                                         !globalControl.beIntercepted(TimeSyncHelper.getCurrentTime()) ||
                                                         freeTraffic)) &&
                                        (target.inLimit(nowTime) || freeTraffic)) {
                                    try {
                                        handleEventTrigger(target, trigger);
                                    } catch (Exception e) {
                                        JoinPoint joinPoint1 = Factory.makeJP(POINTCUT_PRINT_EXCEPTION, this, e);
                                        try {
                                            e.printStackTrace();
                                        } finally {
                                            LogAspect.getInstance().afterPrintStackTrace(joinPoint1);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case MSG_FLUSH_CLOSE_TYPES:
                        if (FireworkApi.this.closeTypes.size() > 0) {
                            // getInstance() is the same object as FireworkApi.this, so this is the
                            // lock recordPageEventKeys and clearCloseTypes take, and the nested
                            // clear can take it again.
                            synchronized (FireworkApi.getInstance()) {
                                for (Map<String, String> map : FireworkApi.this.closeTypes) {
                                    FireworkApi.this.fireworkManager.onLog("firework",
                                            "close_type", map);
                                }
                                FireworkApi.this.clearCloseTypes();
                            }
                        }
                        break;
                    case MSG_SAVE_EARN_STATE:
                        if (!(msg.obj instanceof Map)) return;
                        // arg1 1 comes from startEarn and is stored as earn_start_info; any other
                        // value, as sent by onPlayStart, is stored as earn_play_start.
                        if (msg.arg1 == 1) {
                            FireworkCache.saveMap(FireworkApi.this.context,
                                    "earn_start_info", (Map<String, String>) msg.obj);
                        } else {
                            FireworkCache.saveMap(FireworkApi.this.context,
                                    "earn_play_start", (Map<String, String>) msg.obj);
                        }
                        break;
                    case MSG_EARN_TIMEOUT: {
                        // Fires 30 s after startEarn unless a stay was already logged, which
                        // cancels it. It logs the stay from the popup state once if the session is
                        // still running and hasn't logged it, and also when the session has
                        // already been dropped.
                        if (!(msg.obj instanceof PopupState)) return;
                        PopupState popupState = (PopupState) msg.obj;
                        if (FireworkApi.this.earnSession != null
                                && !FireworkApi.this.earnSession.isLoading()) {
                            FireworkApi.this.earnSession.setLoading(true);
                            logPageStay(popupState.pageId, popupState.location.value,
                                    popupState.plan.id + "", popupState.firework.getId() + "");
                        } else if (FireworkApi.this.earnSession == null) {
                            logPageStay(popupState.pageId, popupState.location.value,
                                    popupState.plan.id + "", popupState.firework.getId() + "");
                        }
                        break;
                    }
                    default:
                        break;
                }
            } finally {
                CpuAspect.getInstance().afterHandleMessage(joinPoint);
            }
        }
    }

}
