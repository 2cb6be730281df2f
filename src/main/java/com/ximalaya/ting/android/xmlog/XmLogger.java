/*
 * Static logging facade: callers describe an entry with Builder, which keeps a head of "key=value"
 * segments joined by "&&" plus a JSON or raw body, and hand it to log() or syncLog(). log() writes
 * the built line to local files through Log after size, blacklist and sequence checks. syncLog()
 * tries realtime upload through the config's upload handler and falls back to log() when upload is
 * off, blocked or has no handler. Control holds the switches both paths read. Until init()
 * finishes, entries wait in a list of at most 100, which a background thread replays once Xlog is
 * open and the file observer runs.
 */
package com.ximalaya.ting.android.xmlog;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.action.ILogLibLoader;
import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlog.debug.LogDebugger;
import com.ximalaya.ting.android.xmlog.manager.Log;
import com.ximalaya.ting.android.xmlog.manager.LogFileObserver;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.Xlog;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class XmLogger {

    /**
     * Static switches read on every log call; the list setters keep the caller's list by reference
     * rather than copying it.
     */
    public final static class Control {
        /**
         * 判断该日志是否被关闭
         *
         * @param type
         * @return
         */
        public static boolean isCloseType(String type) {
            // Only an exact match on type closes an entry; a null list means no type is closed.
            return closeWriteTypes != null && closeWriteTypes.contains(type);
        }

        /**
         * 同步通道是否关闭
         *
         * @param type
         * @param subType
         * @return
         */
        public static boolean isSyncCloseLogType(String type, String subType) {
            if (closeSyncLogUploadTypes == null) {
                return false;
            }
            if (closeSyncLogUploadTypes.contains(type + "/" + subType)) {
                return true;
            }
            if (closeSyncLogUploadTypes.contains(type + "/*")) {
                return true;
            }
            if (closeSyncLogUploadTypes.contains("*" + "/" + subType)) {
                return true;
            }
            return false;
        }

        /**
         * 是否需要记录到本地
         *
         * @return
         */
        public static boolean isEnableAsyncLog() {
            return config.isWritFileEnable();
        }

        /**
         * 是否需要实时上报
         *
         * @return
         */
        public static boolean isEnableSyncLog() {
            return config.isSyncEnable();
        }

        /**
         * 不需要发送日志, 内部使用
         *
         * @param notSend
         */
        public static void setNotSend(boolean notSend) {
            XmLogger.notSend = notSend;
        }

        /**
         * 是否设置为不需要发送
         *
         * @return
         */
        public static boolean isNotSend() {
            return notSend;
        }

        /**
         * 获取sessionId
         *
         * @return
         */
        public static long getSessionId() {
            return sessionId;
        }

        /**
         * 获取是否是调试模式
         *
         * @return
         */
        public static boolean isSingleLogDebug() {
            if (config != null) {
                return config.isSingleLogDebug();
            }
            return false;
        }

        /**
         * 设置是否单条日志调试
         *
         * @param singleLogDebug
         * @param type
         * @param subType
         */
        public static void setIfDebugSingleLog(boolean singleLogDebug, String type, String subType) {
            // With a null config nothing changes. Enabling always starts a fresh list from the
            // comma-split type, so it should hold the "type&subType" forms checkSingleDebug
            // compares, e.g. "vtTrack&click,*&play". A null type leaves the list empty, which
            // checkAndDebug treats as debugging every entry.
            if (config != null) {
                config.setSingleLogDebug(singleLogDebug);
                if (!singleLogDebug) {
                    debugTypeAndSubTypes = null;
                } else {
                    debugTypeAndSubTypes = new ArrayList<>(5);
                    if (type != null) {
                        debugTypeAndSubTypes.addAll(Arrays.asList(type.split(",")));
                    }
                }
            }
        }

        /**
         * 设置需要关闭的日志类型
         *
         * @param closeWriteTypes
         */
        public static void setCloseWriteTypes(List<String> closeWriteTypes) {
            XmLogger.closeWriteTypes = closeWriteTypes;
        }

        /**
         * 设置需要关闭实时上报的日志类型
         *
         * @param syncCloseTypes
         */
        public static void setSyncCloseTypes(List<String> syncCloseTypes) {
            XmLogger.closeSyncLogUploadTypes = syncCloseTypes;
        }

        /**
         * 设置是否关闭记录到本地
         *
         * @param enable
         */
        public static void enableLog(boolean enable) {
            config.setWritFileEnable(enable);
        }

        /**
         * 设置是否实时上报
         *
         * @param enable
         */
        public static void enableSyncLog(boolean enable) {
            config.setSyncEnable(enable);
        }

        /**
         * 设置是否不发送实时日志
         *
         * @param notSend
         */
        public static void setSyncLogNotSend(boolean notSend) {
            syncLogNotSend = notSend;
        }

        /**
         * Matches "type&subType", "*&subType" or "type&*" against each entry; a null list matches
         * nothing.
         */
        private static boolean checkSingleDebug(String type, String subType) {
            if (debugTypeAndSubTypes == null) {
                return false;
            }
            String key = type + "&" + subType;
            String keyAny = "*&" + subType;
            String keyAnyAny = type + "&" + "*";
            for (String s : debugTypeAndSubTypes) {
                if (key.equals(s) || keyAny.equals(s) || keyAnyAny.equals(s)) {
                    return true;
                }
            }
            return false;
        }

        public static void setUploadHandler(IUploadHandler uploadHandler) {
            config.setUploadHandler(uploadHandler);
        }
    }

    /**
     * Created by init(); while it is null, asyncFlush and manualFlushFile do nothing.
     */
    private static LogFileObserver logFileObserver;

    /**
     * 1024 * 50 = 51200 characters of the fully built line, head included.
     */
    private static final int MAX_LOG_LENGTH = 1024 * 50;

    /**
     * A default config so Control and Builder can be used before init(), which replaces it with
     * the caller's config.
     */
    private static XmLogConfig config = new XmLogConfig.Builder().build();

    /**
     * Fixed when the class loads; every head carries it as sId, and setSeq also writes it into
     * vtTrack and ubt_web bodies.
     */
    private static long sessionId = System.currentTimeMillis();

    private static List<String> closeWriteTypes;

    private static boolean notSend = false;

    private static boolean syncLogNotSend = false;

    private static List<String> closeSyncLogUploadTypes;

    private static ArrayList<String> debugTypeAndSubTypes;

    /**
     * Set once under the class lock at the start of init() and never reset, so any later init()
     * call returns at once.
     */
    private static AtomicBoolean initing = new AtomicBoolean(false);

    /**
     * Set only at the end of init(); until then shouldSaveToCache diverts entries into
     * cachedLogList.
     */
    private static AtomicBoolean inited = new AtomicBoolean(false);

    private static long seq = 1;

    /**
     * Synchronized so concurrent callers each get a distinct value; the first call returns 1, the
     * next 2.
     */
    private static synchronized long getSeq() {
        return seq++;
    }

    private static void asyncFlush() {
        if (logFileObserver != null) {
            // Asks the observer for a flush after 15 seconds; manualFlushFile asks with no delay.
            logFileObserver.asyncFlush(15 * 1000L);
        }
    }

    /**
     * 异步记录日志
     *
     * @param builder
     */
    private static void asyncLog(Builder builder) {
        if (builder == null) {
            return;
        }

        String type = builder.getType();
        String subType = builder.getSubType();

        // The line is built once here only to measure it; an oversized entry is replaced by a
        // ctrace/xlog_bigMsg record carrying type, subType and length, which goes through log()
        // itself.
        String content = builder.build();
        if (content != null && content.length() > MAX_LOG_LENGTH) {
            log(Builder.buildLog("ctrace", "xlog_bigMsg").putString("type", type).putString("subType", subType)
                    .putString("length", content.length() + ""));
            return;
        }

        if (Control.isCloseType(type)) {
            return;
        }

        // Stamping happens before caching, so a cached entry keeps its seq; on replay isSetSeq is
        // already true and no second seq is drawn.
        setSeq(builder);

        // Before init() the entry is queued and this call ends; replay runs it through log() again
        // from the top.
        if (shouldSaveToCache(builder, false)) {
            return;
        }

        // Built again because setSeq may have rewritten the body with seq and sessionId.
        checkAndDebug(type, subType, builder.build());

        if (config.isWritFileEnable()) {
            Log.d("", builder.build());
        }
    }

    /**
     * Runs only when single-log debug is on and an upload handler exists; an entry is echoed to
     * logcat and the handler when it matches the filter list, or when that list is null or empty.
     */
    private static void checkAndDebug(String type, String subType, String content) {
        if (config.isSingleLogDebug() && config.getUploadHandler() != null) {
            if (Control.checkSingleDebug(type, subType)) {
                android.util.Log.d("XMLOG", content);
                config.getUploadHandler().onDebugLog(type, subType, content);
            } else if (debugTypeAndSubTypes == null || debugTypeAndSubTypes.size() == 0) {
                android.util.Log.d("XMLOG", content);
                config.getUploadHandler().onDebugLog(type, subType, content);
            }
        }
    }

    /**
     * 这种方式拼接的Log, 只有记录型日志
     *
     * @param log
     */
    @Deprecated
    public static void log(String log) {
        // Parses a pre-joined "&&" line; a line that parseAllLog cannot parse is dropped without
        // notice.
        if (log != null) {
            Builder builder = Builder.parseAllLog(log);
            if (builder != null) {
                log(builder);
            }
        }
    }

    /**
     * Remembers whether a queued entry came from syncLog, so replay sends it back down the same
     * path.
     */
    private static class CachedLog {
        public CachedLog(Builder builder) {
            this(builder, false);
        }

        public CachedLog(Builder builder, boolean isSync) {
            this.builder = builder;
            this.isSync = isSync;
        }

        public Builder builder;
        public boolean isSync;
    }

    /**
     * 销毁日志记录
     */
    public static void destroy() {
        Log.appenderClose();
    }

    /**
     * 日志刷新
     *
     * @param isSync
     */
    public static void flush(boolean isSync) {
        Log.appenderFlush(isSync);
    }

    /**
     * 获取统计配置
     *
     * @return
     */
    public static XmLogConfig getConfig() {
        return config;
    }

    /**
     * 初始化
     */
    public static void init(Context context, XmLogConfig xmConfig) {
        init(context, xmConfig, null);
    }

    public static void init(Context context, XmLogConfig xmConfig, ILogLibLoader logLibLoader) {
        // A null context or config returns without setting initing, so a later call with valid
        // arguments can still initialize.
        if (context == null || xmConfig == null) {
            return;
        }
        // The check and set happen under the class lock, so two threads racing here cannot both
        // continue.
        synchronized (XmLogger.class) {
            if (initing.get()) {
                return;
            }
            initing.set(true);
        }
        XmLogger.config = xmConfig;
        String procName = Util.getProcessName(context);
        String cachePath = "";
        String logPath = "";

        // The handler's directories are used only when both are non-empty; otherwise both paths
        // sit under the app files dir per process, e.g. process "p" gives files/xlog_p for cache
        // and files/xloggo/xlog_p for logs.
        if (config.getUploadHandler() != null && !TextUtils.isEmpty(config.getUploadHandler().getCacheDir()) && !TextUtils.isEmpty(config.getUploadHandler().getFileDir())) {
            cachePath = config.getUploadHandler().getCacheDir();
            logPath = config.getUploadHandler().getFileDir();
        } else {
            cachePath = context.getFilesDir().getPath() + "/xlog_" + procName;
            logPath = context.getFilesDir().getPath() + "/xloggo/xlog_" + procName;
        }

        // The public key is handed over only when encryption is enabled; otherwise null is passed.
        Xlog.open(true, 0, 0, cachePath, logPath, "xmlog_"
                + procName, xmConfig.isEncryptEnable() ? xmConfig.getPubKey() : null, logLibLoader);

        Xlog.setConsoleLogOpen(false);
        Log.setLogImp(new Xlog());

        Xlog.checkLogDir();
        logFileObserver = new LogFileObserver(context, logPath, xmConfig);
        logFileObserver.startWatching();
        asyncFlush();
        LogDebugger.init(context, xmConfig);
        // Set only after Xlog, the observer and LogDebugger are ready, so entries logged during
        // setup are cached instead of written early.
        inited.set(true);
        // Replay drains oldest first while holding the class lock; because inited is already true,
        // replayed entries pass shouldSaveToCache instead of being queued again. An exception
        // stops the drain and leaves the rest in the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (XmLogger.class) {
                        while (true) {
                            CachedLog cachedLog = cachedLogList.poll();
                            if (cachedLog == null) {
                                break;
                            }
                            if (cachedLog.isSync) {
                                syncLog(cachedLog.builder);
                            } else {
                                log(cachedLog.builder);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "xlog_handle_cached_log_thread").start();
    }

    /**
     * 异步调用
     *
     * @param builder 日志信息build
     */
    public static void log(Builder builder) {
        if (builder == null) {
            return;
        }
        asyncLog(builder);
    }


    @Deprecated
    public static void syncLog(String log) {
        if (log != null) {
            Builder builder = Builder.parseAllLog(log);
            if (builder != null) {
                syncLog(builder);
            }
        }
    }


    /**
     * 手动将日志写入文件系统
     */
    public static void manualFlushFile() {
        if (logFileObserver != null) {
            // A zero delay asks the observer to flush at once, unlike the 15-second delay init
            // uses.
            logFileObserver.asyncFlush(0);
        }
    }

    /**
     * Returns true when the entry was queued and the caller must stop. The lock-free check is the
     * fast path after init; the second check under the lock means nothing can be queued once
     * init's replay thread has been able to take the lock.
     */
    private static boolean shouldSaveToCache(Builder builder, boolean isSync) {
        if (builder == null) {
            return false;
        }
        if (inited.get()) {
            return false;
        }
        synchronized (XmLogger.class) {
            if (inited.get()) {
                return false;
            }
            cachedLogList.add(new CachedLog(builder, isSync));
            // Keeps only the newest 100: when the 101st entry is added, the oldest one is dropped.
            while (cachedLogList.size() > MAX_CACHE_SIZE) {
                cachedLogList.removeFirst();
            }
            return true;
        }
    }

    private static LinkedList<CachedLog> cachedLogList = new LinkedList<>();

    private static final int MAX_CACHE_SIZE = 100;

    /**
     * 同步记录日志
     *
     * @param builder
     */
    private static void inSyncLog(String type, String subType, Builder builder) {
        // Same size limit as asyncLog; the bigMsg record goes through log(), not the realtime
        // path.
        String content = builder.build();
        if (content != null && content.length() > MAX_LOG_LENGTH) {
            log(Builder.buildLog("ctrace", "xlog_bigMsg").putString("type", type).putString("subType", subType)
                    .putString("length", content.length() + ""));
            return;
        }

        // A type closed for writing is also kept from upload, and a xlogMonitor record with state
        // "4" notes it.
        if (Control.isCloseType(type)) {
            monitorRealtimeUpload(builder, "4", "in black list");
            return;
        }

        if (config.isSyncEnable()) {
            if (config.getUploadHandler() != null) {
                // Falls back when the handler refuses sync uploads, sync sending is switched off,
                // or the sync blacklist matches. Only the blacklist case emits a monitor record,
                // and the entry is written locally only if file writing is enabled.
                if (!config.canUploadSync() || syncLogNotSend || Control.isSyncCloseLogType(type, subType)) {

                    boolean b = config.isWritFileEnable();
                    if (Control.isSyncCloseLogType(type, subType)) {
                        monitorRealtimeUpload(builder, "4", "in black list config.isWritFileEnable: " + b);
                    }

                    if (b) {
                        log(builder);
                    }
                    return;
                }
                // Stamped and cached with isSync true, so before init the entry waits and is later
                // replayed through syncLog.
                setSeq(builder);

                if (shouldSaveToCache(builder, true)) {
                    return;
                }

                checkAndDebug(type, subType, builder.build());

                config.getUploadHandler().uploadSyncLog(builder);
            } else if (config.isWritFileEnable()) {
                log(builder);
            }
        } else if (config.isWritFileEnable()) {
            log(builder);
        }
    }

    private static void monitorRealtimeUpload(Builder builder, String state, String errorMsg) {
        // Emits nothing unless builder, state and message are all present.
        if (builder != null && !TextUtils.isEmpty(state) && errorMsg != null) {
            int modelId = 0;
            String arg = builder.getLogContent();
            // The substring test only hints that a metaId key exists; if parsing fails or the key
            // is absent, optInt leaves modelId at 0.
            if (arg != null && arg.contains("metaId")) {
                try {
                    JSONObject jsonObject = new JSONObject(arg);
                    modelId = jsonObject.optInt("metaId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The report is a new xlogMonitor/realtimeUpload entry sent through log(), so it obeys
            // the local-writing switches too.
            log(Builder.buildLog("xlogMonitor", "realtimeUpload").putString("state", state)
                    .putString("type", builder.getType()).putString("subType", builder.getSubType()).putInt("metaId", modelId)
                    .putString("errorMsg", errorMsg));
        }
    }

    private static void setSeq(Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            // Only vtTrack and ubt_web entries are stamped, and each builder at most once.
            if (!builder.isSetSeq() && ("vtTrack".equals(builder.getType()) || "ubt_web".equals(builder.getType()))) {
                // A raw body takes priority and must parse as a JSON object; an array body such as
                // "[1]" throws, is caught and stays unchanged.
                if (!TextUtils.isEmpty(builder.contentStr)) {
                    try {
                        JSONObject obj = new JSONObject(builder.contentStr);
                        obj.put("seq", getSeq());
                        obj.put("sessionId", sessionId);
                        builder.contentStr = obj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (builder.content != null) {
                    try {
                        builder.content.put("seq", getSeq());
                        builder.content.put("sessionId", sessionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // Runs even for other types or after a failed parse, so the builder counts as handled
            // and LogDebugger sees every entry that reaches this point.
            builder.isSetSeq = true;
            LogDebugger.onLog(builder);
        }
    }

    /**
     * 同步调用
     *
     * @param builder 日志信息build
     */
    public static void syncLog(Builder builder) {
        if (builder == null) {
            return;
        }
        inSyncLog(builder.getType(), builder.getSubType(), builder);
    }

    /**
     * 异步调用 , 只用来记录日志, 不用来实时上报
     *
     * @param type
     * @param subType
     * @param logStr
     */
    public static void log(String type, String subType, String logStr) {
        // An empty type or subType drops the entry with no record.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subType)) {
            log(type, subType, null, logStr);
        }
    }

    /**
     * 同步调用
     *
     * @param type
     * @param subType
     * @param logStr
     */
    public static void syncLog(String type, String subType, String logStr) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subType)) {
            // setContent keeps logStr only if it looks like JSON; otherwise the body becomes the
            // empty map, serialized as "{}".
            inSyncLog(type, subType, Builder.buildLog(type, subType).setContent(logStr));
        }
    }

    /**
     * 异步调用, 只用来记录日志, 不用来实时上报
     *
     * @param type
     * @param subType
     * @param extra
     * @param logStr
     */
    public static void log(String type, String subType, Map<String, String> extra, String logStr) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subType)) {
            asyncLog(Builder.buildLog(type, subType, extra).setContent(logStr));
        }
    }

    /**
     * Holds one entry: a head ending in "logStr=", e.g.
     * "time=<millis>&&type=a&&subType=b&&sId=<sessionId>&&c={...}&&logStr=", plus either a raw
     * body string or a key/value map serialized to JSON.
     */
    public static class Builder {

        private static final String SUB_TYPE_PRE = "subType=";

        private static final String TYPE_PRE = "type=";
        private static final String C_PRE = "c=";
        private static final String SID_PRE = "sId=";

        private static final String TIME_PRE = "time=";

        private static final String LOG_CONTENT_PRE = "logStr=";

        private static final String LOG_HEAD_SEPARATOR = "&&";

        private String head;
        private String contentStr;
        /**
         * Only the buildLog constructor creates this map, so the put methods need a builder made
         * by buildLog rather than by parseAllLog.
         */
        private Map<String, Object> content;

        String type;
        String subType;

        private boolean isSetSeq;

        private void putObj(String key, Object obj) {
            if (key == null) {
                return;
            }
            content.put(key, obj);
        }

        private Builder(String type, String subType, String head, String content) {
            this.type = type;
            this.subType = subType;
            this.head = head;
            this.contentStr = content;
        }

        private Builder(String type, String subType, Map<String, String> c) {
            this.type = type;
            this.subType = subType;
            // The time is taken when the builder is created, not when the entry is written.
            head = TIME_PRE + System.currentTimeMillis() + LOG_HEAD_SEPARATOR + TYPE_PRE + type + LOG_HEAD_SEPARATOR +
                    SUB_TYPE_PRE + subType;

            head = head + LOG_HEAD_SEPARATOR + SID_PRE + sessionId;
            Map<String, Object> commonObj = null;
            if (config.getExpendInquiry() != null) {
                commonObj = config.getExpendInquiry().logHeadExpend(type, subType);
            }
            // Fields from the config's expend inquiry are merged first and the caller's c second,
            // so on a shared key the caller's value wins; c= is appended only when the merged map
            // is non-empty.
            if ((commonObj != null && commonObj.size() > 0) || (c != null && c.size() > 0)) {
                Map<String, Object> tempHeadMap = new HashMap<>(3);
                if (commonObj != null && commonObj.size() > 0) {
                    tempHeadMap.putAll(commonObj);
                }
                if (c != null && c.size() > 0) {
                    tempHeadMap.putAll(c);
                }
                if (tempHeadMap.size() > 0) {
                    JSONObject headExpend = (new JSONObject(tempHeadMap));
                    head = head + LOG_HEAD_SEPARATOR + C_PRE + headExpend.toString();
                }
            }
            head = head + LOG_HEAD_SEPARATOR + LOG_CONTENT_PRE;

            content = new HashMap<>();
        }

        private String build() {
            // A raw body set through setContent always wins over fields added with the put
            // methods; each line ends with "\n".
            if (contentStr != null) {
                return head + contentStr + "\n";
            } else {
                JSONObject jobj = new JSONObject(content);
                return head + jobj.toString() + "\n";
            }
        }

        @Deprecated
        public String buildLogStr() {
            if (contentStr != null) {
                return head + contentStr + "\n";
            } else {
                JSONObject jobj = new JSONObject(content);
                return head + jobj.toString() + "\n";
            }
        }

        // 这个日志尽可能完整
        public String getDebugLog() {
            String log = getLogContent();
            try {
                if (!TextUtils.isEmpty(log) && !TextUtils.isEmpty(head)) {
                    String[] logArray = head.split("&&");
                    for (String str : logArray) {
                        if (str.startsWith("c=")) {
                            JSONObject temp = new JSONObject(log);
                            temp.put("c", new JSONObject(str.replace("c=", "")));
                            return temp.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return log;
        }

        public String getHead() {
            return head;
        }


        /**
         * Mirrors build() without head or newline; it returns null only when neither body form
         * exists.
         */
        public String getLogContent() {
            if (contentStr != null) {
                return contentStr;
            } else if (content != null) {
                return (new JSONObject(content)).toString();
            }
            return null;
        }

        public String getSubType() {
            return subType;
        }

        public String getType() {
            return type;
        }

        public boolean isSetSeq() {
            return isSetSeq;
        }

        /**
         * Each put variant stores through putObj, which skips a null key and keeps the value as
         * given.
         */
        public Builder put(String key, String obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putBoolean(String key, boolean obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putByte(String key, byte obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putChar(String key, char obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putDouble(String key, double obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putFloat(String key, float obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putInt(String key, int obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putLong(String key, long obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putShort(String key, short obj) {
            putObj(key, obj);
            return this;
        }

        public Builder putString(String key, String obj) {
            putObj(key, obj);
            return this;
        }

        /**
         * Null keys are skipped and null values are stored as "", so the JSON body never carries a
         * null for them.
         */
        public Builder put(Map<String, String> obj) {
            if (obj == null) {
                return this;
            }
            for (Map.Entry<String, String> entry : obj.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (entry.getValue() == null) {
                    content.put(entry.getKey(), "");
                } else {
                    content.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder putObject(Map<String, Object> obj) {
            if (obj == null) {
                return this;
            }
            for (Map.Entry<String, Object> entry : obj.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (entry.getValue() == null) {
                    content.put(entry.getKey(), "");
                } else {
                    Object temp = entry.getValue();
                    // Boxed primitives and strings are kept so JSON keeps their type; anything
                    // else is stored as its toString() text.
                    if (temp instanceof Integer || temp instanceof String
                            || temp instanceof Long || temp instanceof Float ||
                            temp instanceof Double || temp instanceof Boolean || temp instanceof Short
                            || temp instanceof Byte || temp instanceof Character) {
                        content.put(entry.getKey(), entry.getValue());
                    } else {
                        content.put(entry.getKey(), temp.toString());
                    }
                }
            }
            return this;
        }

        /**
         * 指定日志内容的字符串
         *
         * @param content
         * @return
         */
        public Builder setContent(String content) {
            //简单判断是否json 格式
            if (!TextUtils.isEmpty(content)) {
                // Accepts only text that starts with "{" or "[" and ends with the matching
                // bracket, optionally followed by one "\n"; e.g. "hello" is ignored and any
                // earlier body stays.
                if ((content.startsWith("{") && (content.endsWith("}") || content.endsWith("}\n"))) || (content.startsWith("[") && (content.endsWith("]") || content.endsWith("]\n")))) {
                    this.contentStr = content;
                }
            }
            return this;
        }

        private static Builder parseAllLog(String log) {
            try {
                // At least two "&&" segments are needed; a single segment cannot hold type,
                // subType and logStr.
                String[] logArray = log.split(LOG_HEAD_SEPARATOR);
                if (logArray.length <= 1) {
                    return null;
                }
                StringBuilder sb = new StringBuilder(16);
                String type = null;
                String subType = null;
                String content = null;
                Map<String, Object> postMap = null;
                for (String item : logArray) {
                    if (item == null) {
                        continue;
                    }

                    // Only the logStr prefix is matched ignoring case; the other prefixes must
                    // match exactly.
                    if (item.toLowerCase().startsWith(LOG_CONTENT_PRE.toLowerCase())) {
                        content = item.substring(LOG_CONTENT_PRE.length());
                    } else if (item.startsWith(C_PRE)) {
                        String temp = item.substring(C_PRE.length());
                        // A c= segment that is not a JSON object throws, and the catch below turns
                        // the whole parse into null.
                        JSONObject jsonObject = new JSONObject(temp);
                        postMap = new HashMap<>(4);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator != null && iterator.hasNext()) {
                            String key = iterator.next();
                            Object conObj = jsonObject.get(key);
                            if (conObj == null) {
                                conObj = "";
                            }
                            postMap.put(key, conObj);
                        }
                    } else {
                        // The first type= and subType= are kept; every non-sId segment, time=
                        // included, is copied into the new head in order.
                        if (item.startsWith(TYPE_PRE) && type == null) {
                            type = item.substring(TYPE_PRE.length());
                        } else if (item.startsWith(SUB_TYPE_PRE) && subType == null) {
                            subType = item.substring(SUB_TYPE_PRE.length());
                        } else if (item.startsWith(SID_PRE)) {
                            // Any incoming sId is dropped so the head always carries the current
                            // session, appended after the copied segments.
                            continue;
                        }
                        sb.append(item);
                        sb.append(LOG_HEAD_SEPARATOR);
                    }
                }

                // All three are required, e.g. "type=a&&subType=b&&logStr={}" gives head
                // "type=a&&subType=b&&sId=<sessionId>&&logStr=" with body "{}".
                if (type == null || subType == null || content == null) {
                    return null;
                }

                sb.append(SID_PRE);
                sb.append(sessionId);
                sb.append(LOG_HEAD_SEPARATOR);

                Map<String, Object> tempHeadMap = new HashMap<>();
                if (config.getExpendInquiry() != null) {
                    Map<String, Object> commonObj = config.getExpendInquiry().logHeadExpend(type, subType);
                    if (commonObj != null && commonObj.size() > 0) {
                        tempHeadMap.putAll(commonObj);
                    }
                }
                if (postMap != null && postMap.size() > 0) {
                    tempHeadMap.putAll(postMap);
                }

                // As in the constructor, c fields parsed from the line override the config's
                // common fields on a shared key.
                if (tempHeadMap.size() > 0) {
                    JSONObject headExpend = (new JSONObject(tempHeadMap));
                    sb.append(C_PRE);
                    sb.append(headExpend.toString());
                    sb.append(LOG_HEAD_SEPARATOR);
                }

                sb.append(LOG_CONTENT_PRE);

                return new Builder(type, subType, sb.toString(), content);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 新建记录日志的build
         *
         * @param type
         * @param subType
         * @param c        自定义头
         * @return
         */
        public static Builder buildLog(String type, String subType, Map<String, String> c) {
            // c adds custom fields to the head's c= object rather than to the body.
            return new Builder(type, subType, c);
        }

        /**
         * 新建记录日志的build
         *
         * @param type
         * @param subType
         * @return
         */
        public static Builder buildLog(String type, String subType) {
            return new Builder(type, subType, null);
        }

        /**
         * 新建debug的build
         *
         * @param singleLog
         * @return
         */
        public static Builder buildDebugLog(String singleLog) {
            // Parses an already joined line; null comes back when parseAllLog rejects it.
            return parseAllLog(singleLog);
        }
    }

}
