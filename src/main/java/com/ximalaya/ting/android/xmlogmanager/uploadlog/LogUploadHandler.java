/*
 * Collects the app's log files and posts them as multipart batches to a collector URL on a
 * dedicated high-priority handler thread, then adjusts its own schedule from the server's response
 * headers. The constructor builds per-process directories, starts that thread, registers a
 * permission-guarded broadcast receiver and an app-status listener, and arms a first interval
 * upload 25 s out. Each upload message is handled on that thread and may reach uploadFiles.
 * uploadFiles sizes a batch, sends it, applies the response to retryDelaySeconds, pendingDelayMs
 * and uploadIntervalMs, deletes acknowledged files and recurses over the remainder.
 * isUploadAllowed and canUpdate read that same state to gate later attempts.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.action.IUploadHandler;
import com.ximalaya.ting.android.xmlog.manager.FileUtil;
import com.ximalaya.ting.android.xmlog.manager.Log;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.Xlog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class LogUploadHandler extends UploadFailStrategy implements IUploadHandler {
    /**
     * Set by the constructor once the handler thread exists, so the static trigger methods do
     * nothing until an instance has been built.
     */
    private static LogUploadHandler sInstance;
    private ICreateGlobalFactory globalFactory;
    /**
     * The constructor prefixes this with the package name; the result is both the permission
     * required to deliver ACTION_XMLOG to this receiver and the permission needed to receive
     * sendUploadBroadcast.
     */
    public static String uploadPermission = ".xmlog.XMLOGUPLOAD";
    public static final String ACTION_XMLOG = "com.ximalaya.ting.android.XMLog";
    private static final int MSG_UPLOAD_FILES = 8;
    private Context context;

    private static final int MSG_UNUSED = 9;
    public static final int MSG_UPLOAD = 16;
    /**
     * 时间触发的上传
     */
    private static final int MSG_INTERVAL_UPLOAD = 17;

    /**
     * 切后台触发的上传
     */
    private static final int MSG_BACKGROUND_UPLOAD = 18;
    /**
     * 切换环境触发的上传
     */
    private static final int MSG_SWITCH_ENV_UPLOAD = 19;
    private static OnUploadFiles sUploadFilesListener;
    private String uploadDefaultUrl;
    /**
     * Server-requested pause in seconds, counted from intervalMs (the start time of the last
     * request); isUploadAllowed clears it once that pause has elapsed.
     */
    private int retryDelaySeconds;

    static final int JOB_API_LEVEL = 21;
    private static final int MIN_DELAY_SECONDS = 15;
    public static final int DEFAULT_DELAY_MS = 15 * 1000;
    public static final int LONG_DELAY_MS = 10 * 60 * 1000;
    private static final int MIN_NEXT_DELAY = 10;
    UploadHandler uploadHandler;
    final SyncLogUploadHandler syncLogUploader;
    private final SingleLogDebugHandler debugLogger;
    /**
     * 要传的日志文件最大个数
     */
    private static int MAX_SKIP_INDEX = 10;
    /**
     * 上传文件的最大字节数
     */
    private static int MAX_BATCH_BYTES = 55 * 1024;

    /**
     * AspectJ join-point descriptors that let RemoteLogAspect observe printStackTrace calls in
     * getGlobalParams and uploadFiles.
     */
    private static JoinPoint.StaticPart sGlobalParamsJoinPoint;

    private static String UPLOAD_LOG_NAME = "xmlog_upload";
    /**
     * Minimum gap used by shouldUploadIntervalPassed, taken from the xlog.bi header (seconds) with
     * a 15 s floor.
     */
    int uploadIntervalMs = DEFAULT_DELAY_MS;
    long lastUploadTimeMillis = 0;
    /**
     * Period of the repeating MSG_INTERVAL_UPLOAD timer; scheduleUploadDelay keeps it at 15 000 ms
     * or more whenever the timer is armed.
     */
    private int pendingDelayMs = 0;
    private boolean uploadPending = false;

    private static JoinPoint.StaticPart sUploadFilesJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LogUploadHandler.java", LogUploadHandler.class);
        sGlobalParamsJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 308);
        sUploadFilesJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 613);
    }


    /**
     * Runs on XmLog_upload_thread, so every upload, and all mutation of the retry and delay
     * fields, happens serially on one thread.
     */
    class UploadHandler extends Handler {

        private static JoinPoint.StaticPart kHandleMessageJoinPoint;

        public UploadHandler(Looper looper) {
            super(looper);
        }

        private static JoinPoint.StaticPart kPrintStackTraceJoinPoint;

        private static void initJoinPoints() {
            Factory factory = new Factory("LogUploadHandler.java", UploadHandler.class);
            kPrintStackTraceJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 384);
            // Descriptor for handleMessage execution, passed to CpuAspect before and after each
            // message so message handling time can be measured.
            kHandleMessageJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.xmlogmanager.uploadlog.LogUploadHandler$UploadHandler", "android.os.Message", "msg", "", "void"), 362);
        }

        static {
            initJoinPoints();
        }

        @Override
        public void handleMessage(Message msg) {


            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(kHandleMessageJoinPoint, this, this, msg);
            try {
                com.ximalaya.ting.android.cpumonitor.CpuAspect.getInstance()
                        .beforeHandleMessage(joinPoint);
                try {
                    // A file-change list is sent from offset 0; null payloads are ignored.
                    if (msg.what == MSG_UPLOAD_FILES) {
                        com.ximalaya.ting.android.xmutil.XmLogger2.log("logUpload", "lh--文件改变触发上报");
                        if (msg.obj != null) {
                            uploadFiles((List<File>) msg.obj, 0);
                        }
                    } else if (msg.what == MSG_UPLOAD) {
                        uploadPendingFiles();
                    } else if (msg.what == MSG_BACKGROUND_UPLOAD) {
                        com.ximalaya.ting.android.xmutil.XmLogger2.log("logUpload", "lh--退后台触发上报");
                        uploadPendingFiles();
                    } else if (msg.what == MSG_SWITCH_ENV_UPLOAD) {
                        com.ximalaya.ting.android.xmutil.XmLogger2.log("logUpload", "lh--切换环境触发上报");
                        uploadPendingFiles();
                    } else if (msg.what == MSG_INTERVAL_UPLOAD) {
                        com.ximalaya.ting.android.xmutil.XmLogger2.log("logUpload", "lh--时间间隔触发上报");
                        // Re-arms the periodic timer before uploading, so the cycle continues even
                        // if uploadFiles returns early; a new xlog.ti value in the response
                        // replaces this schedule.
                        if (pendingDelayMs >= DEFAULT_DELAY_MS) {
                            scheduleUploadDelay(pendingDelayMs);
                        }
                        uploadPendingFiles();
                    }
                } catch (Exception e) {
                    org.aspectj.lang.JoinPoint joinPoint1 = Factory.makeJP(kPrintStackTraceJoinPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        com.ximalaya.ting.android.remotelog.RemoteLogAspect.getInstance().afterPrintStackTrace(joinPoint1);

                    }
                    // A CodedException with code 5 escapes as a RuntimeException on the upload
                    // thread only in debuggable apps; every other exception is printed and the
                    // message is dropped.
                    if (e instanceof CodedException && ((CodedException) e).getCode() == 5 && UploadLogUtils.isAppDebuggable(context)) {
                        throw new RuntimeException(e.getMessage());
                    }
                }
            } finally {
                com.ximalaya.ting.android.cpumonitor.CpuAspect.getInstance()
                        .afterHandleMessage(joinPoint);
            }
        }
    }

    private static String TAG = "LogUploadHandler";
    private String tmpDir;
    private String cacheDir;
    private String fileDir;
    private String uploadDir;

    private String defaultDir;
    private String processName;
    private ComponentName jobComponent;

    public LogUploadHandler(Context context, ICreateGlobalFactory factory) {
        globalFactory = factory;
        this.context = context;
        this.processName = Util.getProcessName(context);
        this.defaultDir = getCollectorUrl();
        String filesPath = getFilesPath(context);
        // All three directories live under the app's internal files dir and carry the process
        // name, so each process works on its own log files.
        this.cacheDir = filesPath + "/xlog_" + processName;
        this.fileDir = filesPath + "/xloggo/xlog_" + processName;
        this.tmpDir = filesPath + "/xloggo/tmp_xlog_" + processName;
        uploadPermission = context.getPackageName() + uploadPermission;
        // 初始化Handler start
        HandlerThread uploadThread = new HandlerThread("XmLog_upload_thread");
        // MAX_PRIORITY is set before start so the upload thread runs at that priority from its
        // first message.
        uploadThread.setPriority(Thread.MAX_PRIORITY);
        uploadThread.start();
        uploadHandler = new UploadHandler(uploadThread.getLooper());
        syncLogUploader = new SyncLogUploadHandler(context, factory, uploadHandler);
        debugLogger = new SingleLogDebugHandler(context, factory);
        UploadLogUtils.updateDebuggable(context);
        UploadReceiver receiver = new UploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_XMLOG);
        // Registering with uploadPermission means only senders holding that permission can trigger
        // this receiver.
        context.registerReceiver(receiver, filter, uploadPermission, null);
        // 初始化Handler end

        setInstance();

        // First periodic upload fires 25 s (15 000 + 10 000 ms) after construction.
        scheduleUploadDelay(DEFAULT_DELAY_MS + 10 * 1000);

        registerCallback();
    }

    /**
     * Posts MSG_UPLOAD only when the throttling in isUploadAllowed passes; the actual work still
     * runs on the upload thread.
     */
    static void triggerUpload() {
        final LogUploadHandler self = sInstance;
        if (self != null) {
            self.requestUploadIfAllowed();
        }
    }

    /**
     * Same as triggerUpload, then broadcasts ACTION_XMLOG so receivers in other processes of the
     * app can react too.
     */
    static void triggerUploadAndBroadcast() {
        final LogUploadHandler self = sInstance;
        if (self != null) {
            self.requestUploadIfAllowed();
            self.sendUploadBroadcast();
        }
    }

    private void registerCallback() {
        com.ximalaya.ting.android.xmutil.app.AppHelper.addAppStatusListener(new AppBackgroundListener(this));
    }

    /**
     * Two time gates must both pass along with shouldUpload. Example: last request started at T
     * with retryDelaySeconds 30, so uploads stay blocked until T+30 s; after that the retry value
     * is reset to 0 and only the fixed 15 s gap after T still applies.
     */
    private boolean isUploadAllowed() {
        long nowMillis = System.currentTimeMillis();
        boolean isOutTime = true;
        if (retryDelaySeconds > 0 && intervalMs > 0) {
            long nextTimeMillis = intervalMs + retryDelaySeconds * 1000;
            boolean isPass = nextTimeMillis <= nowMillis;
            if (isPass) {
                retryDelaySeconds = 0;
            }
            isOutTime = isPass;
        }
        // intervalMs <= 0 means no request has been recorded yet, so there is no gap to wait for.
        boolean isInInterval = intervalMs <= 0 || (nowMillis - (intervalMs + 15 * 1000) >= 0);
        return shouldUpload() && isOutTime && isInInterval;
    }

    /**
     * Flushes buffered log data before listing tmpDir so the batch includes the most recent
     * entries; does nothing when canUpdate says uploading is not possible now.
     */
    private void uploadPendingFiles() throws Exception {
        if (canUpdate()) {
            XmLogger.manualFlushFile();
            List<File> files = FileUtil.getAllFile(tmpDir);
            if (files != null && files.size() > 0) {
                uploadFiles(files, 0);
            }
        }
    }

    private void setInstance() {
        sInstance = this;
    }

    /**
     * Reuses the host's client via newBuilder, which keeps its shared connection pool and
     * dispatcher while overriding timeouts: 30 s connect, 60 s write, 20 s read.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient httpClient = globalFactory != null ? globalFactory.getOkHttpClient() : null;
        if (httpClient != null) {
            return httpClient.newBuilder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .build();

        }
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();
    }

    private void requestUploadIfAllowed() {
        if (!isUploadAllowed())
            return;
        UploadHandler handler = uploadHandler;
        if (handler == null) {
            return;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(MSG_UPLOAD);
            handler.sendMessage(message);
        }
    }

    /**
     * True only when uploadIntervalMs is positive and at least that many milliseconds have passed
     * since both the last request start (intervalMs) and lastUploadTimeMillis.
     */
    final boolean shouldUploadIntervalPassed() {
        if (uploadIntervalMs > 0) {
            long nowMs = System.currentTimeMillis();
            if ((nowMs - (intervalMs + uploadIntervalMs)) >= 0
                    && (nowMs - (lastUploadTimeMillis + uploadIntervalMs) >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1 : signal level 2 : linkSpeed
     */
    private String getNetworkSummary() {
        // Returns "level:speed", where level is 0 to 4 from a five-bucket RSSI scale and speed is
        // the link speed; with no BSSID it yields "0:0", and any exception yields null.
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String bssid = wifiInfo.getBSSID();
            int dbm = 0;
            int speed = 0;
            if (bssid != null) {
                dbm = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                speed = wifiInfo.getLinkSpeed();
            }
            return dbm + ":" + speed;
        } catch (Exception e) {
        }
        return null;
    }

    @TargetApi(21)
    private void scheduleJob() throws Throwable {
        // One-off job with id 888 that may run 15 to 30 minutes after scheduling, on any network;
        // it silently does nothing when the scheduler service is unavailable.
        JobInfo.Builder builder = new JobInfo.Builder(888, jobComponent);

        builder.setMinimumLatency(15 * 60 * 1000);
        builder.setOverrideDeadline(30 * 60 * 1000);

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        scheduler.schedule(builder.build());

    }

    private void sendUploadBroadcast() {
        Intent intent = new Intent(ACTION_XMLOG);
        // Restricted to this package and to holders of uploadPermission; the "prc" extra carries
        // the sending process name.
        intent.setPackage(context.getPackageName());
        intent.putExtra("prc", Util.getProcessName(context));
        context.sendBroadcast(intent, uploadPermission);
    }

    @Override
    public boolean canUpdate() {
        // Combines host consent (canUpload), the local time gates and current network
        // availability; a null factory always yields false.
        return globalFactory != null && globalFactory.canUpload() && isUploadAllowed()
                && UploadLogUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean canUploadSyncLog() {
        if (syncLogUploader != null) {
            return syncLogUploader.canUploadSyncLog();
        }
        return false;
    }

    @Override
    public String getCacheDir() {
        return cacheDir;
    }

    @Override
    public String getFileDir() {
        return fileDir;
    }


    @Override
    public String getGlobalParams() {
        // Serialises a fresh Global to JSON only when uploads are enabled; returns null when
        // disabled, when the factory returns null, or when creation throws.
        if (shouldUpload()) {
            try {
                Global g = globalFactory.createGlobalFactory();
                return g != null ? new Gson().toJson(g) : null;
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(sGlobalParamsJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    com.ximalaya.ting.android.remotelog.RemoteLogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        return null;
    }

    @Override
    public String getUploadDir() {

        return uploadDir;
    }

    @Override
    public void onDebugLog(String tag, String msg, String level) {
        if (debugLogger != null) {
            debugLogger.onDebugLog(tag, msg, level);
        }
    }

    @Override
    public synchronized void uploadFileList(List<File> fileList) {
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        if (globalFactory == null) {
            return;
        }

        final UploadHandler uploadHandler = this.uploadHandler;
        if (uploadHandler == null) {
            Log.e(TAG, "初始化未完成或者初始化错误，请检查初始化流程");
            return;
        }
        uploadHandler.sendMessage(uploadHandler.obtainMessage(MSG_UPLOAD_FILES, fileList));
    }

    @Override
    public void uploadSyncLog(final XmLogger.Builder builder) {
        if (syncLogUploader != null) {
            syncLogUploader.uploadSyncLog(builder);
        }
    }

    /**
     * Zero cancels the periodic timer. Any other value cancels the pending timer and re-arms it,
     * raising values below 15 000 ms to 15 000; e.g. 5 000 schedules after 15 s and 60 000 after
     * 60 s. The parameter shadows the field of the same name.
     */
    private void scheduleUploadDelay(int pendingDelayMs) {
        if (pendingDelayMs == 0) {
            uploadHandler.removeMessages(MSG_INTERVAL_UPLOAD);
        } else {
            uploadHandler.removeMessages(MSG_INTERVAL_UPLOAD);
            if (pendingDelayMs < DEFAULT_DELAY_MS) {
                this.pendingDelayMs = DEFAULT_DELAY_MS;
            } else if (pendingDelayMs != this.pendingDelayMs) {
                this.pendingDelayMs = pendingDelayMs;
            }
            if (this.pendingDelayMs >= DEFAULT_DELAY_MS) {
                uploadHandler.sendMessageDelayed(uploadHandler.obtainMessage(MSG_INTERVAL_UPLOAD), this.pendingDelayMs);
            }

        }
    }

    public String getProcessName() {
        return processName;
    }

    public static void setUploadFilesListener(OnUploadFiles listener) {
        sUploadFilesListener = listener;
    }

    private static String getFilesPath(Context context) {
        return context.getFilesDir().getPath();
    }

    private void uploadFiles(List<File> files, int offset) throws Exception {
        // While the server has answered xlog.send=true, no further uploads are attempted until a
        // later response clears it.
        if (XmLogger.Control.isNotSend()) {
            return;
        }
        if (sUploadFilesListener != null) {
            sUploadFilesListener.onUploadFile(files);
        }
        boolean needCheckFiles = false;
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        int index = 0;
        long pendingSize = 0L;
        long outSize = 0L;
        UploadLogDebugger uploadDebugger = UploadLogDebugger.getInstance();
        final boolean enableDebug = uploadDebugger.isEnabled();
        StringBuilder logData = enableDebug ? new StringBuilder() : null;
        // pendingSize counts every existing file from offset on, including ones left out of this
        // batch. Example with five 20 KB files from offset 0: files 0 and 1 are added (40 KB);
        // file 2 would reach 60 KB, so it and the rest stay out, and offset ends at 2.
        for (int i = offset; i < files.size(); i++) {
            File file = files.get(i);
            if (!file.exists() || !file.isFile()) continue;
            long fileSize = file.length();
            pendingSize += fileSize;
            // Reaching index 10 sets the resume offset to 10 without adding that file, which caps
            // how far one pass walks before the next recursive call starts there.
            if (i == MAX_SKIP_INDEX) {
                offset = MAX_SKIP_INDEX;
            } else if (file.length() > 160 * 1024) {
                // Files larger than 160 KB are deleted without being sent.
                file.delete();
            } else if ((file.length() + outSize < MAX_BATCH_BYTES) || (index < 1)) {
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
                formBuilder.addFormDataPart("file", file.getName(), fileBody);
                // 调试日志记录
                if (logData != null && XmLogHelper.getInstance().getConfig() != null
                        && XmLogHelper.getInstance().getConfig().getFileDecoder() != null) {
                    String log = XmLogHelper.getInstance().getConfig().getFileDecoder().decodeFile(file);
                    if (!TextUtils.isEmpty(log)) {
                        logData.append(log)
                                .append("\n");
                    }
                }
                outSize = outSize + file.length();
                index++;
                offset++;
            }
        }

        // Nothing was added, so no request is sent and no server state changes.
        if (index == 0) {
            return;
        }
        Global global = null;
        global = globalFactory.createGlobalFactory();

        if (global == null) {
            return;
        }
        global.checkAppId();
        global.checkDeviceId();
        global.checkVersion();
        global.checkChannel();
        global.setSendTime(System.currentTimeMillis());
        String commonParams = UploadLogUtils.toParamJson(global);
        if (!TextUtils.isEmpty(commonParams)) {
            String commonEncryptKey = globalFactory.getCommEncryptKey();
            if (commonEncryptKey == null) {
                commonEncryptKey = "";
            }
            // Common parameters travel gzip-compressed and XORed in place with the common key, in
            // part "g"; a null key is replaced by an empty string before XOR.
            byte[] d = UploadLogUtils.gzipCompress(commonParams, "UTF-8");
            EncryptUtil2.xorBytesWithKey(d, commonEncryptKey);

            RequestBody commonBody = RequestBody.create(null, d);
            formBuilder.addFormDataPart("g", null, commonBody);
            if (logData != null) {
                logData.append("global=").append(commonParams);
            }
        }

        // Bytes seen but not sent in this request, floored at 0. In the five-file example: 100 KB
        // seen minus 40 KB sent gives 60 KB reported as pending.
        long pendingBytes = pendingSize - outSize;
        if (pendingBytes <= 0) {
            pendingBytes = 0L;
        }
        formBuilder.addFormDataPart("pending", pendingBytes + "");
        RequestBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(getCollectorUrl())
                .header("Content-Type", "text/html; charset=utf-8;")
                .post(body)
                .build();


        Response response = null;
        String responseBody = null;

        try {

            resetNextUploadTime();
            OkHttpClient httpClient = createHttpClient();
            // Records the request start time before executing; isUploadAllowed and
            // shouldUploadIntervalPassed measure their gaps from this value even when the request
            // fails.
            intervalMs = System.currentTimeMillis();
            response = httpClient.newCall(request).execute();

            // Any value other than "true", including a missing header, re-enables sending.
            if ("true".equals(response.header("xlog.send", null)))
                XmLogger.Control.setNotSend(true);
            else
                XmLogger.Control.setNotSend(false);
            final String xlogSwitch = response.header(xlogSwitchHeader, null);
            if (!TextUtils.isEmpty(xlogSwitch)) {
                switchState = xlogSwitch;
            }
            String closeLogType = response.header("xlog.write", null);
            // A missing header or "__null__" leaves the current write filter unchanged; otherwise
            // the comma-separated types replace it.
            if (closeLogType != null && !"__null__".equals(closeLogType)) {
                XmLogger.Control.setCloseWriteTypes(Arrays.asList(closeLogType.split(",")));
            }

            // 保存下次上传文件的延迟, 单位:秒
            String header = response.header("xlog.nextDelay", null);
            if (header != null) {
                try {
                    // A non-numeric header is ignored and the previous value is kept.
                    retryDelaySeconds = Integer.valueOf(header);
                } catch (Exception e) {
                }
            }
            header = response.header("xlog.ti", null);
            if (header == null) {
                // Without xlog.ti the periodic timer falls back to 10 minutes.
                scheduleUploadDelay(LONG_DELAY_MS);
            } else {
                try {
                    int timeInterval = Integer.parseInt(header);
                    // 服务器返回的时间间隔单位为秒，需要转为毫秒
                    timeInterval = timeInterval * 1000;
                    // Values under 15 s become 15 s. For a new user the result is 15 s unless
                    // x-xlog-new-user-ti exceeds 15; e.g. xlog.ti=60 with new-user header 30 gives
                    // 30 000 ms, and with header 10 gives 15 000 ms.
                    if (timeInterval >= DEFAULT_DELAY_MS) {
                        // New users default to 15 s. The new-user header, in seconds, replaces
                        // it only when above 15 s.
                        if (XmLogger.getConfig().isNewUser()) {
                            String newUserTi = response.header("x-xlog-new-user-ti", null);
                            timeInterval = DEFAULT_DELAY_MS;
                            if (newUserTi != null) {
                                int newUserTiInt = Integer.parseInt(newUserTi);
                                if (newUserTiInt > MIN_DELAY_SECONDS) {
                                    timeInterval = newUserTiInt * 1000;
                                }
                            }
                        }
                    } else {
                        timeInterval = DEFAULT_DELAY_MS;
                    }
                    // A parse failure anywhere above skips this call and keeps the timer armed in
                    // handleMessage.
                    scheduleUploadDelay(timeInterval);
                } catch (Exception e2) {
                }
            }
            header = response.header("xlog.bi", null);
            if (header != null) {
                try {
                    int intervalSeconds = Integer.parseInt(header);
                    // Values of 15 seconds or less fall back to 15 000 ms; e.g. 20 gives 20 000
                    // ms.
                    if (intervalSeconds > MIN_DELAY_SECONDS) {
                        uploadIntervalMs = intervalSeconds * 1000;
                    } else {
                        uploadIntervalMs = DEFAULT_DELAY_MS;
                    }
                } catch (Exception e2) {

                    org.aspectj.lang.JoinPoint joinPoint1 = Factory.makeJP(sUploadFilesJoinPoint, this, e2);
                    try {
                        e2.printStackTrace();
                    } finally {
                        com.ximalaya.ting.android.remotelog.RemoteLogAspect.getInstance().afterPrintStackTrace(joinPoint1);
                    }
                }
            }

            int statusCode = response.code();
            Map headers = uploadDebugger.isEnabled() ? UploadLogDebugger.headersToMap(response.headers()) : null;
            if (response.isSuccessful()) {
                failCount = 0;
                responseBody = response.body().string();
                JSONObject json = new JSONObject(responseBody);
                String msg = json.getString("msg");
                // The JSON nextDelay is used only when the header did not already set a positive
                // delay.
                if (retryDelaySeconds <= 0) {
                    retryDelaySeconds = json.optInt("nextDelay", 0);
                }
                needCheckFiles = false;
                // 返回的文件名多个以逗号隔开
                for (String path : msg.split(",")) {
                    for (File f : files) {
                        if (path.equals(f.getName()) && f.exists()) {
                            f.delete();
                            break;
                        }
                    }
                }
                // Continues with the next batch only when files remain past offset and the server
                // asked for no pause. In the five-file example, offset 2 leads to a call sending
                // files 2 and 3, then offset 4 sends file 4.
                if (offset < files.size() && offset > 0 && retryDelaySeconds <= 0) {
                    uploadFiles(files, offset);
                }
            } else {
                // A non-2xx status clears any server pause and counts a failure, so the next
                // attempt waits only on the fixed gaps.
                needCheckFiles = true;
                retryDelaySeconds = 0;
                failCount += 1;
            }

            // Short pauses are stretched: 3 s becomes 10 + 3 * 2 = 16 s, so any positive value
            // from 1 to 9 ends up between 12 and 28.
            if (retryDelaySeconds > 0 && retryDelaySeconds < 10) {
                retryDelaySeconds = 10 + retryDelaySeconds * 2;
            }

            if (enableDebug) {
                UploadLogDebugger.UploadRecord record = new UploadLogDebugger.UploadRecord();
                record.realtime = false;
                record.uploadData = logData.toString();
                record.url = getCollectorUrl();
                record.statusCode = statusCode;
                record.response = responseBody;
                record.setHeaders(headers);
                uploadDebugger.addRecord(record);
            }
        } catch (CodedException e) {
            // debug 包直接抛出异常
            if (UploadLogUtils.isAppDebuggable(context))
                throw e;
        } catch (IOException e) {
            // Network failures reset the server pause, count a failure and trigger a log-directory
            // check.
            retryDelaySeconds = 0;
            failCount += 1;
            needCheckFiles = true;
        } catch (Exception e) {
            retryDelaySeconds = 0;
            failCount += 1;
            needCheckFiles = true;
            if (e instanceof CodedException)
                throw e;
        } finally {

            // The log directory is checked only after a failed or thrown upload; the response is
            // always closed to release its connection.
            if (needCheckFiles) {
                // 上传失败时检查日志目录
                Xlog.checkLogDir();
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Writes a synchronous "uploadFile" log carrying the file count, the response body with
     * newlines replaced, the given event name and request summary, plus the current Wi-Fi level
     * and speed.
     */
    private void reportUploadFailure(int logCount, String responseBody, String nextReqFiles, String eventName) {
        XmLogger.syncLog(XmLogger.Builder.buildLog("xmlog", "uploadFile")
                .put("log", "日志上传失败，本次日志个数：" + logCount)
                .put("tag", "n")
                .put("msg", UploadLogUtils.replaceNewlines(responseBody))
                .put("type", eventName)
                .put("net", nextReqFiles)
                .put("speed", getNetworkSummary())
        );
    }


    /**
     * Passes the flag to SingleLogDebugHandler, which handles onDebugLog for every instance.
     */
    public static void setDebugEnabled(boolean enable) {
        SingleLogDebugHandler.setDebugEnabled(enable);
    }
}
