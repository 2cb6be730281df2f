/*
 * Buffers log builders in a bounded queue and sends them in batches to a realtime upload endpoint.
 * Callers pass builders to uploadSyncLog, a single producer thread puts each one into the queue
 * and calls triggerUpload, which either defers through the Handler or submits a Consumer to a
 * one-thread upload pool. The Consumer checks the backoff and any server-imposed delay, then joins
 * the queued entries, prefixes common parameters, gzips and XORs the bytes and posts them in
 * doUpload. Response headers tune later behaviour, and failures raise failCount, which widens the
 * next upload window. Each outcome is reported per item to a monitor log under a numeric state
 * code.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.http.HttpClient;
import app.http.HttpConfig2;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class SyncLogUploadHandler extends UploadFailStrategy {
    static final String TAG = "SyncLogUploadHandler";
    private ICreateGlobalFactory globalFactory;
    private String logName;
    private ExecutorService singleExecutor;
    /**
     * Capacity 200, set in the constructor. Product.put blocks the producer thread while the queue
     * is full, and Consumer trims it to MAX_CACHE_SIZE when uploads are held back.
     */
    private BlockingQueue<LogItem> pendingQueue;
    /**
     * At most one worker, which exits after 2 idle seconds. Consumer, doUpload and every use of
     * sentBatch run on it, so they never overlap with each other.
     */
    private ThreadPoolExecutor uploadExecutor;

    private Context context;

    private static final long DEFAULT_INTERVAL = 100;
    /**
     * Minimum gap in ms between uploads, replaced by the x-xlog-async-gap header. A value of 0
     * disables both the gap check in triggerUpload and the delayed retry in scheduleDelayedUpload.
     */
    private long intervalMillis = DEFAULT_INTERVAL;

    /**
     * Server-requested wait in seconds, read from the x-xlog-r-delay header. While positive it
     * replaces the backoff and connectivity checks in shouldUploadNow.
     */
    private int retryDelaySeconds;

    /**
     * Compared against the StringBuilder length in chars, so a batch stops once it reaches this
     * many characters. The item that crosses the limit is still included.
     */
    private static final int MAX_BATCH_BYTES = 50 * 1024 * 1024;
    private static final int RETRY_BASE_MILLIS = 20000;
    private static final int RANDOM_BOUND_MILLIS = 60000;

    private static final int MAX_CACHE_SIZE = 150;

    /**
     * Items taken for the current batch. They are kept until doUpload finishes so that success or
     * failure can be reported for each one.
     */
    private ArrayList<LogItem> sentBatch = new ArrayList<LogItem>(50);
    private Handler handler;

    SyncLogUploadHandler(Context context, ICreateGlobalFactory globalFactory, Handler handler) {
        this.globalFactory = globalFactory;
        logName = getRtUrl();
        // Producer thread, so puts happen one at a time in submission order.
        singleExecutor = Executors.newSingleThreadExecutor(new SyncLogProducerThreadFactory(this));
        createExecutor();

        pendingQueue = new LinkedBlockingQueue<>(200);
        this.context = context;
        this.handler = handler;
    }

    /**
     * Example: with retryDelaySeconds 30 and lastUploadTime T, this returns true from T+30000 ms
     * on, whatever the network or canUpload say. Without a server delay, both the backoff window
     * and the factory and network checks must pass.
     */
    private boolean shouldUploadNow() {
        if (lastUploadTime > 0 && retryDelaySeconds > 0) {
            long current = System.currentTimeMillis();
            current = lastUploadTime + ((retryDelaySeconds) * 1000) - current;
            return current <= 0;
        }
        return shouldUpload() && canUploadSyncLog();
    }

    private void createExecutor() {
        uploadExecutor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new SyncLogUploadThreadFactory(this));
        uploadExecutor.allowCoreThreadTimeOut(true);
    }

    private void initUploader() {
        OkHttpClient okHttpClient = null;
        if (globalFactory != null) {
            okHttpClient = globalFactory.getOkHttpClient();
        }

        if (okHttpClient == null) {
            // With no injected client the default config is used. Either way the shared HttpClient
            // is reconfigured before every POST.
            HttpClient.getInstance().setConfig(HttpConfig2.getInstance(context));
        } else {
            HttpConfig2 config = new HttpConfig2.ConfigBuilder(context)
                    .setClient(okHttpClient)
                    .build2();
            HttpClient.getInstance().setConfig(config);
        }
    }

    private void scheduleDelayedUpload() {
        // Reschedules only when something is waiting. Removing the earlier callback keeps at most
        // one pending flush. Example: a gap of 100 ms posts the task 3100 ms later.
        if (handler != null && intervalMillis > 0 && pendingQueue.size() > 0) {
            handler.removeCallbacks(scheduledUploadTask);
            handler.postDelayed(scheduledUploadTask, intervalMillis + 3000);
        }
    }

    private void notifyBatchSuccess() {
        if (sentBatch.size() > 0) {
            for (LogItem item : sentBatch) {
                reportUploadState(item.builder, "0", "success");
            }
        }
    }

    /**
     * Example: with a gap of 100 ms, a last upload at T and a call at T+40, current is -60, so
     * uploadScheduled is set and a reset task is posted 60 ms out. Without a Handler the call just
     * returns, and items wait for the next trigger. Once the gap has passed, a Consumer is queued
     * on the upload pool.
     */
    final synchronized void triggerUpload() {
        if (uploadScheduled) {
            return;
        }
        if (intervalMillis > 0) {
            long current = System.currentTimeMillis();
            current = current - (lastUploadTime + intervalMillis);
            if (current < 0) {
                if (handler != null) {
                    uploadScheduled = true;
                    handler.postDelayed(new SyncLogResetTask(this), Math.abs(current));
                }
                return;
            }
        }
        // Seeds lastUploadTime on the first upload so the sum in shouldUpload has a base.
        if (lastUploadTime <= 0) {
            lastUploadTime = System.currentTimeMillis();
        }
        uploadExecutor.execute(new Consumer());
    }

    boolean canUploadSyncLog() {
        return globalFactory != null
                && globalFactory.canUpload()
                && UploadLogUtils.isNetworkAvailable(context);
    }

    public void uploadSyncLog(XmLogger.Builder builder) {
        enqueue(builder);
    }

    /**
     * State codes used here: 0 success, 1 send failure or interrupted enqueue, 2 and 3 held back
     * and rewritten (3 while a server delay is active), 5 dropped over the cache limit. Returns
     * silently when the builder, state or message is missing.
     */
    private static void reportUploadState(XmLogger.Builder builder, String state, String errMsg) {
        if (builder == null || TextUtils.isEmpty(state) || errMsg == null) {
            return;
        }
        int metaId = 0;
        String logContent = builder.getLogContent();
        // metaId stays 0 when the content is not JSON or lacks the key. The contains check avoids
        // parsing most entries.
        if (logContent != null && logContent.contains("metaId")) {
            try {
                JSONObject jsonObject = new JSONObject(logContent);
                metaId = jsonObject.optInt("metaId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        XmLogger.log(
                XmLogger.Builder.buildLog("xlogMonitor", "realtimeUpload")
                        .putString("state", state)
                        .putString("type", builder.getType())
                        .putString("subType", builder.getSubType())
                        .putInt("metaId", metaId)
                        .putString("errorMsg", errMsg)
        );
    }

    @Override
    protected long randomDelayMs() {
        Random random = new Random(System.currentTimeMillis());
        // nextInt gives 0..59999, and the modulo folds 59999 to 0, so the result lies in 0..59998
        // ms.
        int value = random.nextInt(RANDOM_BOUND_MILLIS) % (RANDOM_BOUND_MILLIS - 1);
        return value;
    }

    /**
     * Like triggerUpload, this returns at once while uploadScheduled is still set.
     */
    void retriggerUpload() {
        triggerUpload();
    }


    /**
     * Example: "timeout\nat x" gives "timeout", and null or empty gives "". A message that is only
     * "\n" splits to an empty array and is returned unchanged.
     */
    private static String firstLine(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        } else if (msg.contains("\n")) {
            String[] infoArr = msg.split("\n");
            if (infoArr != null && infoArr.length > 0) {
                msg = infoArr[0];
            }
        }
        return msg;
    }

    /**
     * Runs on the upload pool. Its finally clears uploadScheduled on every exit, including the
     * early returns.
     */
    private class Consumer implements Runnable {
        @Override
        public void run() {
            try {
                if (pendingQueue.size() <= 0) {
                    return;
                }
                if (!shouldUploadNow()) {
                    // When uploads are held back and more than 150 entries wait, the oldest
                    // surplus entries are removed. With async logging off they are dropped and the
                    // method returns without scheduling a retry. With it on they are written
                    // through XmLogger.log instead, and the retry is scheduled below.
                    if (pendingQueue.size() > MAX_CACHE_SIZE) {
                        if (!XmLogger.Control.isEnableAsyncLog()) {
                            while (pendingQueue.size() > MAX_CACHE_SIZE) {
                                LogItem item = pendingQueue.take();
                                reportUploadState(item.builder, "5", "more than max cache");
                            }
                            return;
                        } else {
                            while (pendingQueue.size() > MAX_CACHE_SIZE) {
                                LogItem item = pendingQueue.take();
                                XmLogger.log(item.builder);
                                if (lastUploadTime > 0 && retryDelaySeconds > 0) {
                                    reportUploadState(item.builder, "3", "delay log");
                                } else {
                                    reportUploadState(item.builder, "2", "delay log");
                                }
                            }
                        }
                    }
                    scheduleDelayedUpload();
                    return;
                }
                // Drains the queue up to the size cap. Each entry ends with exactly one newline,
                // added if missing.
                sentBatch.clear();
                StringBuilder stringBuilder = new StringBuilder();
                while (pendingQueue.size() > 0 && stringBuilder.length() < MAX_BATCH_BYTES) {
                    LogItem item = pendingQueue.take();
                    sentBatch.add(item);
                    String content = item.builder.buildLogStr();
                    stringBuilder.append(content);
                    if (!content.endsWith("\n")) {
                        stringBuilder.append("\n");
                    }
                }
                if (stringBuilder.length() <= 0) {
                    return;
                }
                String paramJson = null;
                UploadLogDebugger.UploadRecord record = null;
                Global globalParam;
                try {
                    // 获取公共参数
                    globalParam = globalFactory.createGlobalFactory();
                } catch (Exception e) {
                    e.printStackTrace();
                    globalParam = null;
                }
                try {
                    // The UTF-8 byte length of the parameter JSON, cast to short, is passed to
                    // gzipCompressWithHeader along with the content. It stays 0 when there are no
                    // parameters.
                    short paramLength = 0;
                    if (globalParam != null) {
                        paramJson = UploadLogUtils.toParamJson(globalParam);
                        try {
                            paramLength = (short) paramJson.getBytes("UTF-8").length;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    String uploadContent;
                    if (paramJson != null) {
                        uploadContent = paramJson + stringBuilder.toString();
                    } else {
                        uploadContent = stringBuilder.toString();
                    }

                    if (UploadLogDebugger.getInstance().isEnabled()) {
                        record = new UploadLogDebugger.UploadRecord();
                        record.uploadData = uploadContent;
                    }
                    byte[] gzipData = UploadLogUtils.gzipCompressWithHeader(uploadContent, paramLength, "UTF-8");
                    if (gzipData != null) {
                        // The XOR with the factory's key is applied in place on the compressed
                        // bytes before posting.
                        EncryptUtil2.xorBytesWithKey(gzipData, globalFactory.getCommEncryptKey());
                        doUpload(gzipData, record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                uploadScheduled = false;
            }
        }
    }

    private class Product implements Runnable {
        LogItem item;

        Product(LogItem item) {
            this.item = item;
        }

        @Override
        public void run() {
            try {
                // put blocks this producer thread while the queue holds 200 entries. If
                // interrupted, the item is written through XmLogger.log and reported with state 1.
                pendingQueue.put(item);
                if (!uploadScheduled) {
                    triggerUpload();
                }
            } catch (InterruptedException e) {
                XmLogger.log(item.builder);
                reportUploadState(item.builder, "1", firstLine(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    private void enqueue(XmLogger.Builder builder) {
        LogItem item = new LogItem(builder);
        singleExecutor.execute(new Product(item));
    }

    /**
     * nextUploadTime is an offset from lastUploadTime and is recomputed only when not positive.
     * Example: failCount 0 keeps it at 0, so any moment after the last upload passes.
     */
    @Override
    protected boolean shouldUpload() {
        if (nextUploadTime <= 0) {
            updateNextUploadTime();
        }
        long now = System.currentTimeMillis();
        return now >= (nextUploadTime + lastUploadTime);
    }

    /**
     * Headers are applied before the body is checked. failCount resets only on HTTP success with
     * ret 0, and lastUploadTime is stamped after every completed response, so the gap and backoff
     * count from it. An exception leaves lastUploadTime unchanged and goes through onUploadFailed
     * while sentBatch still holds the batch.
     */
    private void doUpload(byte[] data, UploadLogDebugger.UploadRecord record) {
        Response response = null;
        try {
            initUploader();
            resetNextUploadTime();
            response = HttpClient.getInstance().url(getRtUrl()).post("log", null, data).execute();

            // A missing header clears the delay, while an unparsable value keeps the previous one.
            String delay = response.header("x-xlog-r-delay", null);

            if (!TextUtils.isEmpty(delay)) {
                try {
                    retryDelaySeconds = Integer.parseInt(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                retryDelaySeconds = 0;
            }
            String closeTypeStr = response.header("x-xlog-m-b", null);
            if (closeTypeStr != null) {
                String[] typeArr = closeTypeStr.split(",");
                List<String> closeTypes = Arrays.asList(typeArr);
                if (closeTypes.size() > 0) {
                    XmLogger.Control.setSyncCloseTypes(closeTypes);
                }
            }
            String asyncGap = response.header("x-xlog-async-gap", null);
            if (asyncGap != null) {
                try {
                    int value = Integer.parseInt(asyncGap);
                    if (value >= 0) {
                        intervalMillis = value;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String sendHeader = response.header("x-xlog-send", null);
            if (sendHeader != null) {
                if ("true".equals(sendHeader)) {
                    XmLogger.Control.setSyncLogNotSend(true);
                } else {
                    XmLogger.Control.setSyncLogNotSend(false);
                }
            }

            int statusCode = response.code();
            Map<String, String> headers = null;
            if (UploadLogDebugger.getInstance().isEnabled()) {
                headers = UploadLogDebugger.headersToMap(response.headers());
            }
            String ret = null;
            if (response != null && response.isSuccessful()) {
                ret = response.body().string();
                JSONObject jsonObject = new JSONObject(ret);
                if (jsonObject.getInt("ret") != 0) {
                    onUploadFailed("1", "response success ret : " + jsonObject.getInt("ret"));
                } else {
                    failCount = 0;
                    notifyBatchSuccess();
                }
            } else if (response != null) {
                onUploadFailed("1", "response code : " + response.code());
            }
            // Cleared after failure reporting. If items remain, another upload is triggered at
            // once, which still respects the gap.
            sentBatch.clear();
            lastUploadTime = System.currentTimeMillis();

            if (pendingQueue.size() > 0) {
                triggerUpload();
            }
            if (record != null) {
                record.realtime = true;
                record.url = getRtUrl();
                record.statusCode = statusCode;
                record.response = ret;
                record.setHeaders(headers);
                UploadLogDebugger.getInstance().addRecord(record);
            }
        } catch (IOException exception) {
            onUploadFailed("1", firstLine(exception.getMessage()));
        } catch (Exception e) {
            onUploadFailed("1", firstLine(e.getMessage()));
        } finally {
            if (sentBatch.size() > 0) {
                sentBatch.clear();
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Backoff offsets are 20 s after one failure, 40 s after two and 80 s after three or more,
     * each plus 0..59998 ms of jitter. Example: failCount 2 with jitter 1500 gives 41500 ms after
     * lastUploadTime.
     */
    @Override
    protected void updateNextUploadTime() {
        if (failCount == 0) {
            nextUploadTime = 0;
        } else if (failCount == 1) {
            nextUploadTime = RETRY_BASE_MILLIS + randomDelayMs();
        } else if (failCount == 2) {
            nextUploadTime = RETRY_BASE_MILLIS * 2 + randomDelayMs();
        } else if (failCount >= 3) {
            nextUploadTime = RETRY_BASE_MILLIS * 4 + randomDelayMs();
        }
    }

    /**
     * With async logging on, every item of the failed batch is rewritten through XmLogger.log and
     * reported. With it off, no per-item report is made. The retry is then scheduled, which does
     * nothing when the queue is empty or the gap is 0.
     */
    private void onUploadFailed(String state, String errorMsg) {
        if (XmLogger.Control.isEnableAsyncLog() && sentBatch.size() > 0) {
            for (LogItem item : sentBatch) {
                XmLogger.log(item.builder);
                reportUploadState(item.builder, state, errorMsg);
            }
        }
        failCount++;
        scheduleDelayedUpload();
    }

    /**
     * Set by triggerUpload when it defers and cleared by the Consumer's finally. While it is true,
     * further triggers return at once.
     */
    boolean uploadScheduled = false;

    /**
     * Posted by scheduleDelayedUpload. A single instance lets removeCallbacks cancel an earlier
     * posting.
     */
    Runnable scheduledUploadTask = new SyncLogFlushTask(this);

    private static class LogItem {
        XmLogger.Builder builder;

        LogItem(XmLogger.Builder builder) {
            this.builder = builder;
        }
    }
}
