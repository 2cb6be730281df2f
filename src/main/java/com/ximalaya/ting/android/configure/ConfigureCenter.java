/*
 * Serves configuration values by group and key through one shared instance, taking a remote
 * experiment value (remoteStore) first and the local item setting (localStore) second. init must
 * run first: it hands the signature creator to both stores and to the feedback logger, and update
 * and handlePushInfo throw error 1015 without it. Synchronous getters resolve on the caller's
 * thread. Async requests run one at a time on a query pool and are delivered on the main thread,
 * or are parked in asyncCallbacks when nothing resolves and local data has no groups yet. Both
 * stores report load completion through one LoadStateHandler, which marks the center ready and
 * reads the report mode that controls the feedback logs queued on the worker pool.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.http.HttpClient;
import app.http.HttpConfig2;

import com.ximalaya.ting.android.network.error.ApiException2;
import com.ximalaya.ting.android.network.error.ErrorCodeException;
import com.ximalaya.ting.android.network.error.ResponseException;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;
import com.ximalaya.ting.android.configurecenter.model.Item;
import com.ximalaya.ting.android.configurecenter.model.Plan;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数配置中心
 */
public class ConfigureCenter implements IConfigureCenter {

    /**
     * These are the values readReportMode can hold, read from the sys group; LogTask's switch logs
     * nothing for any other value.
     */
    private static final String MODE_OFF = "off";
    private static final String MODE_ONLY_AB = "onlyab";
    private static final String MODE_ONLY_FOOTBALL = "onlyfootball";
    private static final String MODE_ALL = "all";

    /**
     * Values longer than 16 characters are not logged; a value of exactly 16 characters still is.
     */
    private static final int MAX_REPORT_LENGTH = 16;
    /**
     * Group and key that hold the report mode; reads of any key with this name are never logged.
     */
    private static final String SYS_GROUP = "sys";
    private static final String READ_REPORT_KEY = "itemReadReport";

    /**
     * Resolves one async request on the query pool thread, then either parks it or posts it to the
     * main thread for delivery.
     */
    private class QueryTask implements Runnable {

        private AsyncConfigRequest request;

        public QueryTask(AsyncConfigRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (request != null) {
                // The remote value wins. The local item is only looked up when the remote store
                // has nothing or the item itself is requested, so otherwise item stays null
                // whenever strValue is set.
                String strValue = getRemoteCached(request.group, request.name);
                Item item = null;
                if (strValue == null || request.type == AsyncConfigRequest.TYPE_GET_ITEM) {
                    item = getItemSetting(request.group, request.name);
                }
                Object value = null;

                // Any parse or conversion failure in the switch is swallowed and leaves value
                // null; for example a remote "abc" for TYPE_INT makes Integer.valueOf throw, so
                // the request counts as unresolved.
                try {
                    switch (request.type) {
                        case AsyncConfigRequest.TYPE_BOOL:

                            if (item != null) {
                                value = item.getBool();
                            } else {
                                // Reached only when item is null. Boolean.valueOf turns null or
                                // any text other than "true" (ignoring case) into false, so a
                                // missing boolean is delivered as false rather than parked.
                                value = Boolean.valueOf(strValue);
                            }
                            break;
                        case AsyncConfigRequest.TYPE_FLOAT:

                            if (item != null) {
                                value = item.getFloat();
                            } else {
                                // With both sources empty, strValue is null and Float.valueOf
                                // throws, so value stays null.
                                value = Float.valueOf(strValue);
                            }
                            break;
                        case AsyncConfigRequest.TYPE_INT:

                            if (item != null) {
                                value = item.getInt();
                            } else {
                                // Integer.valueOf(null) throws NumberFormatException, which the
                                // catch below absorbs.
                                value = Integer.valueOf(strValue);
                            }
                            break;
                        case AsyncConfigRequest.TYPE_STRING:

                            if (item != null) {
                                value = item.getString();
                            } else {
                                value = strValue;
                            }
                            break;
                        case AsyncConfigRequest.TYPE_JSON:

                            if (item != null) {
                                String strJson = item.getJson();
                                JSONObject jsonObject = new JSONObject(strJson);
                                value = jsonObject;
                            } else {
                                // A remote string that is not a JSON object throws here and leaves
                                // value null.
                                value = new JSONObject(strValue);
                            }
                            break;
                        case AsyncConfigRequest.TYPE_MAP:

                            // Maps come only from a local item. The item is fetched only when
                            // strValue is null, so a key that also has a remote value resolves to
                            // null.
                            if (item != null) {
                                value = item.getMap();
                            }
                            break;
                        case AsyncConfigRequest.TYPE_GET_ITEM:

                            // For TYPE_GET_ITEM the item was always fetched, so the result is the
                            // local item or null whatever the remote value is.
                            if (item != null) {
                                value = item;
                            }
                            break;

                    }
                } catch (Exception e) {

                }
                // A null result is parked only while the local store has no groups and the request
                // is not marked handled; it is stored in asyncCallbacks under its callback.
                // Otherwise the result is delivered, even when it is null.
                if (value == null && !localStore.hasGroups() && !request.handled.get()) {
                    putAsyncCallback(request);
                } else {
                    request.result = value;
                    // use handler send
                    getMainHandler().post(new DeliveryTask(request));
                }
            }
        }

    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class SingletonHolder {
        public static ConfigureCenter INSTANCE = new ConfigureCenter();
    }

    /**
     * Runs LogTasks through executeTask. It is created by init, so tasks scheduled before init are
     * dropped.
     */
    private ThreadPoolExecutor workerPool;


    /**
     * Pool for QueryTask, created lazily by the first submitQuery.
     */
    private ThreadPoolExecutor queryPool;

    /**
     * 当前环境
     */
    @Environment
    private int environment = 1;

    /**
     * 签名生成器
     */
    private ICreateSignature signatureCreator;

    /**
     * Bound to the main looper, so DeliveryTask and the callbacks it calls run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 配置中心是否准备好了
     */
    private AtomicBoolean configReady = new AtomicBoolean(false);
    /**
     * 远程配置是否准备好了
     */
    private AtomicBoolean remoteReady = new AtomicBoolean(false);
    /**
     * 本地配置是否准备好了
     */
    private AtomicBoolean localReady = new AtomicBoolean(false);

    /**
     * Outcome recorded by LoadStateHandler at the last load completion. updateInternal resets it
     * to false, and registerConfigureCallback passes it to late registrants.
     */
    private boolean configSucceeded = false;

    /**
     * Must be declared before localStore and remoteStore: field initializers run in order, so
     * moving it below them would give both stores a null handler.
     */
    private LoadStateHandler loadStateHandler = new CompletionHandler(this);

    /**
     * Null until it is read from sys/itemReadReport, either at load completion or lazily by the
     * first LogTask, which falls back to onlyab.
     */
    private String readReportMode = null;

    /**
     * 配置抓取回调集合
     */
    final
    CopyOnWriteArrayList<ConfigFetchCallback> fetchCallbacks
            = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let callbacks be added or removed while another thread iterates them;
     * register methods skip duplicates.
     */
    final
    CopyOnWriteArrayList<ConfigureCallback> configureCallbacks
            = new CopyOnWriteArrayList<>();

    /**
     * 单次异步回调
     */
    final
    ConcurrentHashMap<AsyncConfigCallback, AsyncConfigRequest> asyncCallbacks
            = new ConcurrentHashMap<>();

    /**
     * 本地参数
     */
    private final ConfigureManager localStore = new ConfigureManager(loadStateHandler,
            localReady);

    /**
     * ab test数据
     */
    private final AbTestManager remoteStore = new AbTestManager(loadStateHandler,
            remoteReady);

    /**
     * 获取实例
     *
     * @return ConfigureCenter
     */
    public static ConfigureCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the center.
     */
    private ConfigureCenter() {

    }

    /**
     * The signature creator set by init marks the center as initialized; without it, error 1015 is
     * thrown with its standard message.
     */
    private void checkInitialized() throws ErrorCodeException {
        if (signatureCreator == null) {
            throw new ErrorCodeException(1015,
                    ApiException2.MESSAGES.get(1015));
        }
    }

    private Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Creates the query pool once. With core size 0, maximum 1 and an unbounded queue, a single
     * thread runs queued QueryTasks in submission order. It exits after one idle second, and the
     * next submit starts a new one.
     */
    private synchronized void ensureQueryPool() {
        if (queryPool == null) {
            synchronized (getInstance()) {
                if (queryPool == null) {
                    queryPool = new ThreadPoolExecutor(0, 1, 1,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new QueryThreadFactory(this));
                }
            }
        }
    }

    /**
     * Creates the worker pool once under the class lock. Because the queue is unbounded, tasks
     * beyond the two core threads wait in the queue instead of starting more threads.
     */
    private void ensureWorkerPool() {
        if (workerPool == null) {
            synchronized (ConfigureCenter.class) {
                if (workerPool == null) {
                    workerPool = new ThreadPoolExecutor(2, 5, 5, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new UpdateThreadFactory(this));
                }
            }
        }
    }

    /**
     * Must run before update or handlePushInfo. It gives the creator to both stores, configures
     * the shared HTTP client and the cache directory, and creates the worker pool if it is absent.
     */
    @Override
    public IConfigureCenter init(Context context, ICreateSignature creator) {
        this.signatureCreator = creator;
        HttpClient.getInstance().setConfig(HttpConfig2.getInstance(context));
        localStore.setSignatureCreator(creator);
        remoteStore.setSignatureCreator(creator);
        ConfigCacheUtil.initCacheDir(context);
        ensureWorkerPool();
        return this;
    }

    @Override
    public void unRegisterConfigFetchCallback(ConfigFetchCallback callback) {
        if (callback != null) {
            fetchCallbacks.remove(callback);
        }
    }

    /**
     * Each callback is registered once. If both stores have already finished loading,
     * onUpdateSuccess is called at once, so a late registrant does not wait for the next load.
     */
    @Override
    @Deprecated
    public void registerConfigFetchCallback(ConfigFetchCallback callback) {
        if (callback != null && !fetchCallbacks.contains(callback)) {
            fetchCallbacks.add(callback);
        }
        if (callback != null && configReady.get()) {
            callback.onUpdateSuccess();
        }
    }

    @Override
    public void unRegisterConfigureCallback(ConfigureCallback callback) {
        if (callback != null) {
            configureCallbacks.remove(callback);
        }
    }

    /**
     * Each callback is registered once and, if loading already completed, configSucceeded is
     * passed to onResult at once.
     */
    @Override
    public void registerConfigureCallback(ConfigureCallback callback) {
        if (callback != null && !configureCallbacks.contains(callback)) {
            configureCallbacks.add(callback);
        }
        if (callback != null && configReady.get()) {
            callback.onResult(configSucceeded);
        }
    }

    /**
     * 重新拉取参数
     *
     * @param context  C
     * @param groupArr 组名数组
     */
    @Override
    public void update(Context context, String... groupArr) throws ErrorCodeException {
        updateInternal(context, false, groupArr);
    }

    /**
     * A null or empty group list does nothing. Otherwise configSucceeded is cleared, even when the
     * initialization check then throws. Remote plans, the requested local groups and the bucket
     * ids are then requested in that order, and completion arrives later through LoadStateHandler.
     */
    private void updateInternal(Context context, boolean update,
                                String... groupArr) throws ErrorCodeException {
        if (groupArr == null || (groupArr.length <= 0)) {
            return;
        }
        configSucceeded = false;
        checkInitialized();
        remoteStore.loadPlansAsync(context);
        localStore.update(context, groupArr);
        remoteStore.fetchBucketIds(context);
    }

    /**
     * Clears both stores' caches; switchEnvironment calls this when the environment changes.
     */
    @Override
    public void removeConfigSettings(Context context) {
        remoteStore.clearCache(context);
        localStore.clearCache(context);
    }

    @Override
    public void upDateFp(Context context) {
        if (remoteStore != null) {
            remoteStore.fetchBucketIds(context);
        }
    }

    /**
     * 获取实验的桶ID
     *
     * @param context C
     */
    @Override
    public String getXABTestBucketIds(Context context) {
        return remoteStore.getXABTestBucketIds(context);
    }

    /**
     * 获取实验数据
     */
    @Override
    public String getFpData(Context context) {
        return remoteStore.getFpData(context);
    }

    /**
     * Returns the older of the two timestamps, so the result reflects the staler source: local
     * 5000 and remote 3000 give 3000.
     */
    @Override
    public long getLastUpdateTime() {
        long local = localStore.getLastUpdateTime();
        long remote = remoteStore.getLastUpdateTime();
        return Math.min(local, remote);
    }

    /**
     * Cached settings are cleared only when the environment actually changes; setEnvironment
     * changes it without clearing.
     */
    @Override
    public void switchEnvironment(Context context, @Environment int newEnv) {
        if (newEnv != environment) {
            environment = newEnv;
            removeConfigSettings(context);
        }
    }

    @Override
    public void setEnvironment(@Environment int env) {
        environment = env;
    }

    @Override
    public int getEnvironment() {
        return environment;
    }

    /**
     * A ResponseException from the throwing getter becomes defValue; the float, int and string
     * variants below work the same way.
     */
    @Override
    public boolean getBool(String group, String name,
                           boolean defValue) {
        try {
            return getBool(group, name);
        } catch (ResponseException e) {
            return defValue;
        }
    }

    /**
     * A non-empty remote string is parsed and logged as a remote read; an empty or missing one
     * falls through to the local item. Boolean.valueOf cannot fail, so a remote "1" or "yes" reads
     * as false and does not fall back.
     */
    @Override
    public boolean getBool(String groupName,
                           String payLoadKey) throws ResponseException {
        String strValue = getRemoteCached(groupName, payLoadKey);
        boolean value;
        try {
            if (!TextUtils.isEmpty(strValue)) {
                value = Boolean.valueOf(strValue);
                scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), true);
                return value;
            }
        } catch (Exception ignore) {

        }

        // A missing local item and a failed conversion both surface as ResponseException.
        Item item = localStore.getItem(groupName, payLoadKey);
        if (item == null) {
            throw new ResponseException();
        }

        try {
            value = item.getBool();
            scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), false);
            return value;
        } catch (Exception e) {
            throw new ResponseException();
        }
    }

    /**
     * Reads only the local store and returns null when the item is missing or cannot convert.
     */
    @Override
    @Deprecated
    public Enum getEnum(String groupName,
                        String payLoadKey) {
        Item item = localStore.getItem(groupName, payLoadKey);
        try {
            return item == null ? null : item.getEnum();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public float getFloat(String group, String name,
                          float defValue) {
        try {
            return getFloat(group, name);
        } catch (ResponseException e) {
            return defValue;
        }
    }

    /**
     * A remote string that Float.valueOf rejects, such as "abc", is ignored and the local item is
     * tried; a remote "1.5" returns 1.5f.
     */
    @Override
    public float getFloat(String groupName,
                          String payLoadKey) throws ResponseException {
        float value;
        String strValue = getRemoteCached(groupName, payLoadKey);
        try {
            if (!TextUtils.isEmpty(strValue)) {
                value = Float.valueOf(strValue);
                scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), true);
                return value;
            }
        } catch (Exception ignore) {

        }

        Item item = localStore.getItem(groupName, payLoadKey);
        if (item == null) {
            throw new ResponseException();
        }
        try {
            value = item.getFloat();
            scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), false);
            return value;
        } catch (Exception e) {
            throw new ResponseException();
        }
    }

    @Override
    public int getInt(String group, String name, int defValue) {
        try {
            return getInt(group, name);
        } catch (ResponseException e) {
            return defValue;
        }
    }

    /**
     * A remote "12" returns 12, while "12.0" fails integer parsing and falls back to the local
     * item.
     */
    @Override
    public int getInt(String groupName,
                      String payLoadKey) throws ResponseException {
        int value;
        String strValue = getRemoteCached(groupName, payLoadKey);
        try {
            if (!TextUtils.isEmpty(strValue)) {
                value = Integer.valueOf(strValue);
                scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), true);
                return value;
            }
        } catch (Exception ignore) {

        }
        Item item = localStore.getItem(groupName, payLoadKey);
        if (item == null) {
            throw new ResponseException();
        }
        try {
            value = item.getInt();
            scheduleFeedbackLog(groupName, payLoadKey, String.valueOf(value), false);
            return value;
        } catch (Exception e) {
            throw new ResponseException();
        }
    }

    @Override
    public String getString(String group, String name, String defValue) {
        try {
            return getString(group, name);
        } catch (ResponseException e) {
            return defValue;
        }
    }

    /**
     * Unlike the numeric getters this checks only for null, so an empty remote string is returned
     * as is instead of falling back to the local item.
     */
    @Override
    public String getString(String groupName,
                            String payLoadKey) throws ResponseException {
        String value = getRemoteCached(groupName, payLoadKey);
        if (value != null) {
            scheduleFeedbackLog(groupName, payLoadKey, value, true);
            return value;
        }

        Item item = localStore.getItem(groupName, payLoadKey);
        if (item == null) {
            throw new ResponseException();
        }
        try {
            String strValue = item.getString();
            scheduleFeedbackLog(groupName, payLoadKey, strValue, false);
            return strValue;
        } catch (Exception e) {
            throw new ResponseException();
        }
    }

    /**
     * Returns null instead of throwing. A remote string that is not a JSON object falls back to
     * the local item, and a missing or unparsable item gives null; JSON reads schedule no feedback
     * log.
     */
    @Override
    public JSONObject getJson(String group, String name) {
        String remoteCached = getRemoteCached(group, name);
        if (remoteCached != null) {
            try {
                return new JSONObject(remoteCached);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Item item = localStore.getItem(group, name);
        if (item != null) {
            try {
                return new JSONObject(item.getJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The remote string is returned without checking that it is JSON; only the local path falls
     * back to defValue.
     */
    @Override
    public String getJsonString(String group, String name, String defValue) {
        String remoteCached = getRemoteCached(group, name);
        if (remoteCached != null) {
            return remoteCached;
        }
        Item item = localStore.getItem(group, name);
        if (item == null) {
            return defValue;
        }
        try {
            return item.getJson();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Requires init. A triggerABTestDiff of true refreshes the remote plans, and a non-empty
     * changeGroupNames array refreshes those local groups; malformed content is printed and
     * otherwise ignored.
     */
    @Override
    public void handlePushInfo(Context context, String content) throws ErrorCodeException {
        checkInitialized();
        try {
            JSONObject jsonObject = new JSONObject(content);
            boolean triggerAbTest = jsonObject.optBoolean("triggerABTestDiff",
                    false);
            if (triggerAbTest) {
                remoteStore.refreshPlans(context);
            }

            JSONArray group = jsonObject.optJSONArray("changeGroupNames");
            if (group != null && group.length() > 0) {
                String[] groupArr = new String[group.length()];
                for (int i = 0; i < group.length(); i++) {
                    groupArr[i] = group.getString(i);
                }
                localStore.refresh(context, groupArr);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reads only the local store and returns null when the item is missing or conversion fails;
     * getMap below does the same.
     */
    @Override
    public List getList(String groupName, String payLoadKey) {
        Item item = localStore.getItem(groupName, payLoadKey);
        try {
            return item == null ? null : item.getList();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Map getMap(String groupName, String payLoadKey) {
        Item item = localStore.getItem(groupName, payLoadKey);
        try {
            return item == null ? null : item.getMap();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only the local store, with no remote lookup. The feedback call is made only for items
     * whose metaType is at most 4, and always with report false.
     */
    @Override
    public Item getItemSetting(String groupName, String payLoadKey) {
        Item item = localStore.getItem(groupName, payLoadKey);
        if (item != null && item.metaType <= 4) {
            try {
                scheduleFeedbackLog(groupName, payLoadKey, item.getString(null), false);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        return item;
    }

    /**
     * The callback later receives a JSONObject or null on the main thread; getJsonStringByAsync
     * below delivers the remote string, or else the local item's string.
     */
    @Override
    public void getJsonByAsync(String group, String name, AsyncConfigCallback callback) {
        AsyncConfigRequest request = new AsyncConfigRequest(group, name, callback,
                AsyncConfigRequest.TYPE_JSON);
        submitQuery(request);
    }

    @Override
    public void getJsonStringByAsync(String group, String name, AsyncConfigCallback callback) {
        AsyncConfigRequest request = new AsyncConfigRequest(group, name, callback,
                AsyncConfigRequest.TYPE_STRING);
        submitQuery(request);
    }

    /**
     * Removes a parked request for this callback; DeliveryTask calls this before it delivers.
     */
    @Override
    public void removeAsyncConfigCallback(AsyncConfigCallback callback) {
        asyncCallbacks.remove(callback);
    }

    public File getCacheDir() {
        if (localStore != null) {
            return localStore.getCacheFile();
        }
        return null;
    }

    /**
     * Package-visible entry for async requests; it creates the query pool on first use.
     */
    void submitQuery(AsyncConfigRequest request) {
        if (queryPool == null) {
            ensureQueryPool();
        }
        queryPool.execute(new QueryTask(request));
    }

    /**
     * ConcurrentHashMap rejects null keys, so requests without a callback are not parked. A second
     * parked request with the same callback replaces the first.
     */
    private void putAsyncCallback(AsyncConfigRequest request) {
        if (request.callback != null) {
            asyncCallbacks.put(request.callback, request);
        }
    }

    /**
     * Remote lookup that does not throw: a store failure is printed and treated as no value, so
     * callers fall back to the local item.
     */
    @Nullable
    private String getRemoteCached(String groupName, String payLoadKey) {
        String value = null;
        try {
            value = remoteStore.getPayloadValue(groupName, payLoadKey);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return value;
    }

    /**
     * 先取远程缓存值，没有再取本地配置的字符串值
     */
    private String getCachedString(String groupName, String payLoadKey) {
        String remoteCached = getRemoteCached(groupName, payLoadKey);
        if (remoteCached != null) {
            return remoteCached;
        }
        Item item = localStore.getItem(groupName, payLoadKey);
        if (item != null) {
            try {
                return item.getString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Drops the task without notice when it is null or init has not yet created the worker pool.
     */
    void executeTask(Runnable runnable) {
        if (runnable != null && workerPool != null) {
            workerPool.execute(runnable);
        }
    }

    /**
     * Cheap filters run on the caller's thread before a LogTask is queued. Only remote reads
     * (report true) pass; reads of itemReadReport, values over 16 characters and an already loaded
     * off mode are skipped. A null mode still passes, because LogTask loads it.
     */
    private void scheduleFeedbackLog(String groupName, String name,
                                     String value, boolean report) {
        if (!report) {
            return;
        }
        if (READ_REPORT_KEY.equals(name)) {
            return;
        }

        if (value != null && (value.length() > MAX_REPORT_LENGTH)) {
            return;
        }
        if (MODE_OFF.equals(readReportMode)) {
            return;
        }
        executeTask(new LogTask(groupName, name, value, report));
    }

    /**
     * Sends one feedback log from the worker pool and loads the report mode first when it is still
     * null.
     */
    class LogTask implements Runnable {

        String groupName;

        String name;

        String value;

        boolean report;

        public LogTask(String groupName,
                       String name,
                       String value,
                       boolean report) {

            this.groupName = groupName;
            this.name = name;
            this.value = value;
            this.report = report;
        }

        @Override
        public void run() {

            // Covers reads that happen before load completion sets the mode; with no value in
            // sys/itemReadReport, onlyab is used.
            if (readReportMode == null) {
                readReportMode = getCachedString(SYS_GROUP, READ_REPORT_KEY);
                if (readReportMode == null) {
                    readReportMode = MODE_ONLY_AB;
                }
            }

            // A remote read is logged only when a matching plan exists and its report flag is set;
            // if the lookup throws, the error is printed and logging continues.
            if (report && remoteStore != null) {
                try {
                    Plan plan = remoteStore.findPlanByPayloadKey(groupName, name);
                    if (plan == null || !plan.report) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // onLog receives groupName, name and value under the event and type configFeedback;
            // onlyab logs remote reads, all logs every read, and off or an unknown mode logs
            // nothing.
            switch (readReportMode) {
                case MODE_OFF: {
                    break;
                }
                case MODE_ONLY_AB: {
                    if (report && signatureCreator != null) {
                        Map<String, Object> args = new HashMap<>(3);
                        args.put("groupName", groupName);
                        args.put("name", name);
                        args.put("value", value);
                        signatureCreator.onLog("configFeedback",
                                "configFeedback",
                                args);
                    }
                    break;
                }
                case MODE_ONLY_FOOTBALL: {
                    if (!report && signatureCreator != null) {
                        Map<String, Object> args = new HashMap<>(3);
                        args.put("groupName", groupName);
                        args.put("name", name);
                        args.put("value", value);
                        signatureCreator.onLog("configFeedback",
                                "configFeedback",
                                args);
                    }
                    break;
                }
                case MODE_ALL: {

                    if (signatureCreator != null) {
                        Map<String, Object> args = new HashMap<>(3);
                        args.put("groupName", groupName);
                        args.put("name", name);
                        args.put("value", value);
                        signatureCreator.onLog("configFeedback",
                                "configFeedback",
                                args);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. It removes any parked entry for the same callback, then calls
     * onData with the result, which may be null.
     */
    private class DeliveryTask implements Runnable {

        private AsyncConfigRequest request;

        DeliveryTask(AsyncConfigRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (request != null && request.callback != null) {
                ConfigureCenter.getInstance().removeAsyncConfigCallback(request.callback);
                request.callback.onData(request.group, request.name, request.result);
            }
        }
    }

    /**
     * One async read: the group and key, the callback, the wanted type and, once QueryTask has
     * run, the result. The type code picks the conversion branch in QueryTask, and handled starts
     * false and is checked before parking.
     */
    static class AsyncConfigRequest {
        public static final int TYPE_BOOL = 1;
        public static final int TYPE_FLOAT = 3;
        public static final int TYPE_INT = 2;
        public static final int TYPE_STRING = 4;
        public static final int TYPE_JSON = 10;
        public static final int TYPE_GET_ITEM = 888;
        public static final int TYPE_MAP = 7;

        public AsyncConfigRequest(String group, String name, AsyncConfigCallback callback, int type) {
            this.group = group;
            this.name = name;
            this.callback = callback;
            this.type = type;
            handled = new AtomicBoolean(false);
        }

        public String group;
        public String name;
        public int type;
        public AsyncConfigCallback callback;
        public Object result;
        public AtomicBoolean handled;
    }

    /**
     * Shared completion hook: each store is constructed with this handler and its own ready flag.
     */
    abstract class LoadStateHandler {

        /**
         * Sets the given flag. Only when both the remote and local flags are set does it mark the
         * center ready, reload the report mode and record the outcome, which comes from the call
         * that completes the pair. For example, if local succeeds first nothing happens yet; if
         * remote then fails, configSucceeded is false and onLoadFailed runs. Once both flags are
         * set, each later call repeats this step.
         */
        void onFetched(boolean isSucceed, AtomicBoolean ready) {
            if (ready != null) {
                ready.set(true);
            }
            if (remoteReady.get() && localReady.get()) {
                configReady.set(true);
                //读取配置
                readReportMode = getCachedString(SYS_GROUP, READ_REPORT_KEY);
                if (isSucceed) {
                    configSucceeded = true;
                    onLoadSucceeded();
                } else {
                    configSucceeded = false;
                    onLoadFailed();
                }
            }
        }

        protected abstract void onLoadFailed();

        protected abstract void onLoadSucceeded();
    }
}
