/*
 * Collects single-log debug lines and posts each one as JSON to a collector endpoint.
 * setDebugEnabled flips the logger's debug switch and, on the last built handler, fetches the
 * device config that DebugDataHandler turns into a type filter. onDebugLog splits each raw line on
 * && into head fields, a c= common map and a logStr= body, wraps them in a LogEntry and hands it
 * to a cached pool. There a Producer puts the entry on a queue bounded at 150 and starts a
 * one-thread Consumer, which drains the queue, builds the common header from a fresh Global and
 * uploads each entry.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;

import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.Log;

import app.http.HttpClient;
import app.http.HttpConfig2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

class SingleLogDebugHandler extends UploadFailStrategy {

    /**
     * Last constructed handler; setDebugEnabled reaches only this one.
     */
    private static SingleLogDebugHandler instance;

    private static final String TYPE_PREFIX = "type=";
    private static final String SUB_TYPE_PREFIX = "subType=";
    private static final String COMMON_PREFIX = "c=";
    private static final String SID_PREFIX = "sId=";
    private static final String TIME_PREFIX = "time=";
    private static final String LOG_STR_PREFIX = "logStr=";
    /**
     * Separator used both to split raw lines and to rebuild the head.
     */
    private static final String SEPARATOR = "&&";
    private Context context;

    /**
     * Read by DebugDataHandler before it applies a fetched filter.
     */
    protected static boolean debugEnabled = false;

    private ICreateGlobalFactory globalFactory;

    private ExecutorService executor;

    private BlockingQueue<LogEntry> logQueue;

    private ThreadPoolExecutor consumerPool;

    public SingleLogDebugHandler(Context context, ICreateGlobalFactory factory) {
        this.globalFactory = factory;
        this.context = context;
        executor = Executors.newCachedThreadPool();
        // Bounded at 150, so a Producer's put blocks while the queue is full until the consumer
        // takes an entry.
        logQueue = new LinkedBlockingQueue<>(150);
        instance = this;
    }

    /**
     * Points the shared HttpClient at the factory's OkHttpClient when the factory gives one, and
     * at the default config otherwise. It is called before every request.
     */
    private void initHttpClient() {
        OkHttpClient client = null;
        if (globalFactory != null) {
            client = globalFactory.getOkHttpClient();
        }
        if (client == null) {
            // 如果用户没给client，直接使用默认的配置
            HttpClient.getInstance().setConfig(HttpConfig2.getInstance(context));
        } else {
            HttpConfig2 config2 = new HttpConfig2.ConfigBuilder(context)
                    .setClient(client)
                    .build2();
            HttpClient.getInstance().setConfig(config2);
        }
    }

    /**
     * Returns quietly without a factory. appId, deviceId and os go into the request through tag(),
     * and DebugDataHandler receives the response. An exception from createGlobalFactory reaches
     * setDebugEnabled, which prints it.
     */
    private void fetchDeviceConfig() throws Exception {
        if (globalFactory == null) {
            return;
        }
        initHttpClient();
        Map params = new HashMap<>(3);
        Global global = globalFactory.createGlobalFactory();
        params.put("appId", global.getAppId());
        params.put("deviceId", global.getDeviceId());
        params.put("os", "android");
        HttpClient.getInstance().url("http://cms.example/mermaid-data-manager/api-public/deviceConfig").tag(params).start(new DebugDataHandler(this));
    }

    /**
     * Lazily creates, with double-checked locking, a pool of at most one thread whose idle thread
     * ends at once. It then queues a new Consumer; extra Consumers wait in the pool's unbounded
     * queue and run one after another.
     */
    private void startConsumer() {
        if (consumerPool == null) {
            synchronized (this) {
                if (consumerPool == null) {
                    consumerPool = new ThreadPoolExecutor(
                            0, 1, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new SingleLogThreadFactory(this)
                    );
                }
            }
        }
        consumerPool.execute(new Consumer());
    }

    /**
     * Only logStr is used, because type and subType are parsed from the line itself.
     */
    public void onDebugLog(String type, String description, String logStr) {
        parseLogString(logStr);
    }

    /**
     * Passes the new state to the logger with no filter. Enabling also starts a device-config
     * fetch on the last built handler, and any exception from it is printed and swallowed.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        XmLogger.Control.setIfDebugSingleLog(enabled, null, null);
        if (enabled && instance != null) {
            try {
                instance.fetchDeviceConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String buildUploadUrl(String type, String subType) {
        return "http://mermaid.test.example/collector/api/checkout/v1?type=" + type + "&subType=" + subType;
    }

    /**
     * For type=play&&subType=start&&c={"k":1}&&logStr={"a":2} the entry gets type play, subType
     * start, head "type=play&&subType=start&&", common {k=1} and logStr {"a":2}. Any error drops
     * the line.
     */
    private void parseLogString(String logStr) {
        try {
            String[] strings = logStr.split(SEPARATOR);
            // A line without any && separator has one part and is dropped.
            if (strings.length <= 1) {
                return;
            }
            String type = null;
            String subType = null;
            Map<String, Object> common = null;
            StringBuilder headBuilder = new StringBuilder(16);
            String entirelyLogStr = null;

            for (int i = 0; i < strings.length; i++) {
                String temp = strings[i];
                if (temp == null) {
                    continue;
                }
                // Only the logStr prefix is matched regardless of case; c=, type= and subType=
                // must match exactly.
                if (temp.toLowerCase().startsWith(LOG_STR_PREFIX.toLowerCase())) {
                    entirelyLogStr = temp.substring(LOG_STR_PREFIX.length());
                } else if (temp.startsWith(COMMON_PREFIX)) {
                    String commonStr = temp.substring(COMMON_PREFIX.length());
                    // Invalid JSON throws and is caught below, so the whole line is discarded.
                    JSONObject commonObj = new JSONObject(commonStr);
                    common = new HashMap<>(4);
                    Iterator<String> keys = commonObj.keys();
                    while (keys != null && keys.hasNext()) {
                        String key = keys.next();
                        Object value = commonObj.get(key);
                        if (value == null) {
                            value = "";
                        }
                        common.put(key, value);
                    }
                } else {
                    // Every part other than c= and logStr= goes into the head with && after it,
                    // type= and subType= included, so a non-empty head always ends with &&.
                    headBuilder.append(temp);
                    headBuilder.append(SEPARATOR);

                    // 追出 type 和 sub type
                    if (temp.startsWith(TYPE_PREFIX) && type == null) {
                        type = temp.substring(TYPE_PREFIX.length());
                    } else if (temp.startsWith(SUB_TYPE_PREFIX) && subType == null) {
                        subType = temp.substring(SUB_TYPE_PREFIX.length());
                    }
                }
            }
            // Never null: it is empty when there is no c= part or that part has no keys.
            Map<String, Object> realCommon = new HashMap<>();
            if (common != null && common.size() > 0) {
                realCommon.putAll(common);
            }
            // type, subType and logStr stay null when their part is missing.
            LogEntry entity = new LogEntry(type, subType, headBuilder, realCommon, entirelyLogStr);
            submitEntry(entity);
        } catch (Throwable e) {

            e.printStackTrace();
        }
    }

    private void submitEntry(LogEntry entity) {
        // Once sync logging is found off, the executor is shut down for good, and every later
        // entry is dropped even if sync logging comes back on.
        if (!XmLogger.Control.isEnableSyncLog() || executor.isShutdown()) {
            executor.shutdown();
            return;
        }
        executor.submit(new Producer(logQueue, entity));
    }


    /**
     * Runs on the consumer thread and sends the entry synchronously. Any exception is printed, and
     * the entry is not retried.
     */
    private void sendLogEntry(LogEntry entry, String headCommon) {
        try {
            initHttpClient();
            JSONObject data = new JSONObject();
            if (entry.common != null && entry.common.size() > 0) {
                // Appends c= and the JSON of the common map to the entry's own head builder.
                entry.head.append(COMMON_PREFIX).append(new JSONObject(entry.common).toString());
            }
            data.put("head", entry.head.toString());
            // headCommon comes from Global.createJsonStr and must parse as a JSON object, or the
            // entry is dropped.
            data.put("common", new JSONObject(headCommon));
            // logStr must be JSON object text; invalid text throws and the entry is dropped by the
            // catch below.
            data.put("logStr", new JSONObject(entry.logStr));

            String uploadUrl = buildUploadUrl(entry.type, entry.subType);
            // 发送 json 请求
            Response response = HttpClient.getInstance().url(uploadUrl).body(data.toString()).execute();
            int status = response.code();
            Map headers = null;
            // Headers are copied only while the upload debugger is on, for the record built below.
            boolean debugEnable = UploadLogDebugger.getInstance().isEnabled();
            if (debugEnable) {
                headers = UploadLogDebugger.headersToMap(response.headers());
            }
            String resp = null;
            if (response != null && response.isSuccessful()) {
                resp = response.body().string();
                Log.i("debugLog", "上报成功" + resp);
            } else {
                Log.e("debugLog", "上报失败！");
            }

            // Every attempt, successful or not, is recorded with realtime false; resp stays null
            // on failure.
            if (UploadLogDebugger.getInstance().isEnabled()) {
                UploadLogDebugger.UploadRecord record = new UploadLogDebugger.UploadRecord();
                record.realtime = false;
                record.uploadData = data.toString();
                record.url = uploadUrl;
                record.statusCode = status;
                record.response = resp;
                record.setHeaders(headers);
                UploadLogDebugger.getInstance().addRecord(record);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains the queue and ends once it is empty; a later Producer starts a fresh Consumer.
     */
    private class Consumer implements Runnable {

        @Override
        public void run() {
            while (true) {
                if (logQueue.size() <= 0) {
                    break;
                }
                LogEntry entry;
                try {
                    // Only one consumer thread runs at a time, and size was just seen above zero,
                    // so this take normally returns at once.
                    entry = logQueue.take();
                    Global global = null;
                    try {
                        // If the factory is null or creation fails, global stays null and the
                        // entry already taken is skipped.
                        global = globalFactory.createGlobalFactory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (global == null) {
                        continue;
                    }
                    global.checkAppId();
                    global.checkDeviceId();
                    global.checkVersion();
                    global.checkChannel();
                    String headCommon = global.createJsonStr();
                    sendLogEntry(entry, headCommon);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queues its entry and starts a consumer, but only while single-log debugging is on; when
     * debugging is off the entry is dropped.
     */
    private class Producer implements Callable {

        private BlockingQueue<LogEntry> queue;
        private LogEntry entity;

        public Producer(BlockingQueue<LogEntry> queue, LogEntry entity) {
            this.queue = queue;
            this.entity = entity;
        }

        @Override
        public Void call() {
            while (XmLogger.Control.isSingleLogDebug()) {
                try {
                    queue.put(entity);
                    startConsumer();
                    return null;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

    }

    /**
     * head holds the raw fields with their && separators, and common holds the c= map, which
     * sendLogEntry appends to head.
     */
    private class LogEntry {

        public StringBuilder head;
        public String logStr;

        public LogEntry(String type, String subType, StringBuilder common, Map<String, Object> realCommon, String logStr) {
            this.type = type;
            this.subType = subType;
            // The parameter named common is the head builder; realCommon becomes the common map.
            head = common;
            this.logStr = logStr;
            this.common = realCommon;
        }

        public String type;
        public String subType;
        Map<String, Object> common;

    }

}
