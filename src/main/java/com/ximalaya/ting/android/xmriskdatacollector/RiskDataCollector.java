/*
 * Collects device risk data and uploads it on its own HandlerThread. init creates the database
 * helper, loads the periods and switch from RiskDataMmkv, and replaces any earlier worker looper.
 * It then schedules a static and a dynamic upload ten seconds later, plus a polling runnable that
 * every five minutes reloads the config and uploads again while the app is in the foreground. Each
 * upload first offers the payload to the callback's uploadData, then falls back to
 * RequestUtils.request, storing failed payloads encoded in the database. updateConfig only
 * persists new values, and they take effect at the next loadConfig.
 */
package com.ximalaya.ting.android.xmriskdatacollector;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmriskdatacollector.database.UploadDbHelper;
import com.ximalaya.ting.android.xmriskdatacollector.util.EncryptUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.RequestUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.RiskDataMmkv;
import com.ximalaya.ting.android.xmriskdatacollector.util.RiskDataUtils;
import com.ximalaya.ting.android.xmriskdatacollector.util.SystemUtils;
import com.ximalaya.ting.android.xmutil.app.IOnAppStatusChangedListener;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收集riskdata离线部分数据
 */
public class RiskDataCollector {
    private static final String TAG = RiskDataCollector.class.getSimpleName();

    private UploadDbHelper dbHelper;//数据库操作类

    /**
     * Message codes dispatched by InnerHandler on the worker thread.
     */
    private static final int EVENT_UPLOAD_STATIC = 0x1001;//上传设备静态参数
    private static final int EVENT_UPLOAD_DYMATIC = 0x1002;//上传设备动态参数
    private static final int EVENT_UPLOAD_FROM_DB = 0x1003;//上传数据库里的参数
    private static final long DELAY_UPLOAD_TIME = 10*1000;//首次上传延迟，10秒
    private static final long ONE_MINUTE = 60*1000;
    /**
     * Keys used both for RiskDataMmkv storage and for the callback's getConfig lookups.
     */
    private static final String RISK_COLLECTOR_SWITCH = "riskdata_collector_switch";
    private static final String RISK_STATIC_UPLOAD_PERIOD = "risk_static_upload_period";
    private static final String RISK_UPLOAD_PERIOD = "risk_upload_period";
    private static final String RISK_APPS_UPLOAD_PERIOD = "risk_apps_upload_period";
    /**
     * These are the defaults passed to the lookups; loadConfig also uses the static and dynamic
     * values as minimum floors, while the apps floor is a literal 3.
     */
    private static final int STATIC_UPLOAD_DAY = 1;
    private static final int DYMIC_UPLOAD_MINUTE = 60;
    private static final int APPS_UPLOAD_DAY = 3;

    private RiskDataConfig riskDataConfig;

    /**
     * These are the starting values until loadConfig overwrites them; for example, 3 * 24 * 60 *
     * 60 * 1000 = 259,200,000 ms, which still fits in an int.
     */
    private long riskUploadPeriod = 60 * 60 * 1000;//风控信息收集频率
    private long staticUploadPeriodDay = 24 * 60 * 60 * 1000;//风控信息静态收集频率
    private long appsUploadPeriodDay = 3 * 24 * 60 * 60 * 1000;//风控应用信息收集频率

    /**
     * It is written from the app-status listener and read on the worker thread, which is why it is
     * volatile.
     */
    private volatile boolean isAppFrontground = true;//是否为前台
    /**
     * The first dynamic upload attempt sets this to true, and nothing in this class resets it.
     * From then on, every foreground or background switch queues an immediate dynamic upload.
     */
    private volatile boolean isUploadDymicMore = false;//是否多余上传一次动态参数


    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingleHolder {
        public static RiskDataCollector instance = new RiskDataCollector();
    }

    public static RiskDataCollector getInstance() {
        return SingleHolder.instance;
    }


    /**
     * The status listener is registered once, for the life of the singleton.
     */
    private RiskDataCollector() {
        AppHelper.addAppStatusListener(new IOnAppStatusChangedListener() {
            @Override
            public void onForeground(Intent activity) {
                setAppFrontground(true);
            }

            @Override
            public void onBackground(Intent activity) {
                setAppFrontground(false);
            }
        });
    }

    public RiskDataConfig getRiskDataConfig() {
        return riskDataConfig;
    }

    public long getStaticUploadPeriodDay() {
        return staticUploadPeriodDay;
    }
    public long getAppsUploadPeriodDay() {
        return appsUploadPeriodDay;
    }

    public long getRiskUploadPeriod() {
        return riskUploadPeriod;
    }

    /**
     * Reads the stored values, raises them to their floors and converts them to milliseconds. It
     * dereferences riskDataConfig, so it may run only after init has assigned it.
     */
    private void loadConfig() {
        int upLoadPeriod = RiskDataMmkv.getInstance().getInteger(RISK_UPLOAD_PERIOD, DYMIC_UPLOAD_MINUTE);
        int upLoadStaticPeriod = RiskDataMmkv.getInstance().getInteger(RISK_STATIC_UPLOAD_PERIOD, STATIC_UPLOAD_DAY);
        int upLoadAppsPeriod = RiskDataMmkv.getInstance().getInteger(RISK_APPS_UPLOAD_PERIOD, APPS_UPLOAD_DAY);
        int switchCollector = RiskDataMmkv.getInstance().getInteger(RISK_COLLECTOR_SWITCH, 1);

        // Any value at or below 60 becomes 60. For example, a stored 30 gives 30 → 60 → 60 *
        // 60,000 = 3,600,000 ms.
        if(upLoadPeriod <= DYMIC_UPLOAD_MINUTE){
            upLoadPeriod = DYMIC_UPLOAD_MINUTE;
        }
        if(upLoadAppsPeriod <3){
            upLoadAppsPeriod = 3;
        }
        if(upLoadStaticPeriod < STATIC_UPLOAD_DAY ){
            upLoadStaticPeriod = STATIC_UPLOAD_DAY;
        }

        // The 24L forces long arithmetic, so large day counts cannot overflow int; for example, 2
        // days gives 172,800,000 ms.
        staticUploadPeriodDay = upLoadStaticPeriod * 24L * 60 * 60 *1000;
        appsUploadPeriodDay = upLoadAppsPeriod * 24L * 60 * 60 *1000;
        riskUploadPeriod = upLoadPeriod * ONE_MINUTE;
        // This overwrites whatever isOpen the caller's config had. A switch of 0 or any negative
        // number turns collection off.
        riskDataConfig.isOpen = switchCollector > 0 ? true : false;
    }

    public void init(RiskDataConfig riskDataConfig) {
        dbHelper = new UploadDbHelper(SystemUtils.getApplication());
        // The config is assigned before loadConfig because loadConfig writes
        // riskDataConfig.isOpen.
        this.riskDataConfig = riskDataConfig;
        loadConfig();

        // On a repeated init, the old polling runnable is removed and the old looper quit, which
        // also drops any upload messages still queued on it.
        if (innerHandler != null) {
            innerHandler.removeCallbacks(runnable);
            innerHandler.getLooper().quit();
        }

        HandlerThread handlerThread = new HandlerThread("riskdata_work_thread");
        handlerThread.start();//必须手动start才能HandlerThread里面的looper
        // startPeriod and the delayed messages below need the new handler to be non-null.
        innerHandler = new InnerHandler(handlerThread.getLooper());
        startPeriod();

        innerHandler.sendEmptyMessageDelayed(EVENT_UPLOAD_STATIC, DELAY_UPLOAD_TIME);
        innerHandler.sendEmptyMessageDelayed(EVENT_UPLOAD_DYMATIC, DELAY_UPLOAD_TIME);
    }

    /**
     * 更新配置
     */
    public void updateConfig() {
        // A call made before init is ignored.
        if (null == innerHandler) {
            return;
        }
        // Runs on the worker thread and only saves the values. The periods and isOpen change when
        // the polling runnable next calls loadConfig, at most five minutes later.
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != riskDataConfig && riskDataConfig.riskDataCallback != null) {
                    int upLoadPeriod = riskDataConfig.riskDataCallback.getConfig(RISK_UPLOAD_PERIOD, DYMIC_UPLOAD_MINUTE);
                    int upLoadStaticPeriod = riskDataConfig.riskDataCallback.getConfig(RISK_STATIC_UPLOAD_PERIOD, STATIC_UPLOAD_DAY);
                    int upLoadAppsPeriod = riskDataConfig.riskDataCallback.getConfig(RISK_APPS_UPLOAD_PERIOD, APPS_UPLOAD_DAY);
                    int switchCollector = riskDataConfig.riskDataCallback.getConfig(RISK_COLLECTOR_SWITCH, 1);
                    RiskDataMmkv.getInstance().setInteger(RISK_UPLOAD_PERIOD, upLoadPeriod);
                    RiskDataMmkv.getInstance().setInteger(RISK_STATIC_UPLOAD_PERIOD, upLoadStaticPeriod);
                    RiskDataMmkv.getInstance().setInteger(RISK_APPS_UPLOAD_PERIOD, upLoadAppsPeriod);
                    RiskDataMmkv.getInstance().setInteger(RISK_COLLECTOR_SWITCH, switchCollector);
                }
            }
        });


    }

    /**
     * This stays null until init; postMessageUploadFromDb assumes it is set.
     */
    private Handler innerHandler;

    private class InnerHandler extends Handler {
        public InnerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            switch (msg.what) {
                case EVENT_UPLOAD_STATIC:
                    uploadStaticParameters(riskDataConfig);
                    break;
                case EVENT_UPLOAD_DYMATIC:
                    uploadDymicParameters(riskDataConfig);
                    break;
                case EVENT_UPLOAD_FROM_DB:
                    uploadDataFromDb(riskDataConfig);
                    break;
            }
        }

    }

    private void postMessageUploadFromDb() {
        innerHandler.sendEmptyMessage(EVENT_UPLOAD_FROM_DB);
    }


    /**
     * Each run reloads the config, then onAction calls startPeriod again, so the runnable keeps
     * rescheduling itself in a five-minute loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadConfig();
            onAction();
        }
    };


    private void onAction() {
        // In the background the uploads are skipped, but the loop is still rescheduled below.
        if (isAppFrontground) {//app在前台上传数据
            try {
                uploadStaticParameters(riskDataConfig);
                uploadDymicParameters(riskDataConfig);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        startPeriod();
    }


    private void setAppFrontground(boolean isAppFrontground) {
        this.isAppFrontground = isAppFrontground;
        // The queued dynamic upload does not check foreground state, but it still returns early if
        // RiskDataUtils reports an upload within the hour.
        if (isUploadDymicMore) {
            if (null != innerHandler) {
                innerHandler.sendEmptyMessageDelayed(EVENT_UPLOAD_DYMATIC, 0);
            }
        }
    }


    /**
     * 启动轮询
     */
    private void startPeriod() {
        if (innerHandler != null && runnable != null) {
            // The delay is fixed at five minutes rather than taken from riskUploadPeriod.
            innerHandler.postDelayed(runnable, 5 * 60 * 1000);//5分钟循环轮询
        }
    }

    /**
     * 从数据库读取数据上传，上传后即删除该条数据
     */
    private static void uploadDataFromDb(RiskDataConfig riskDataConfig) {
        // Takes at most three rows per call. A drain is queued only after a dynamic upload
        // attempt, so a backlog empties three rows at a time.
        List<UploadDbHelper.UploadEntity> uploadEntities = getInstance().dbHelper.getWithLimit(3);
        if (null == uploadEntities || uploadEntities.isEmpty()) {
            return;
        }
        for (UploadDbHelper.UploadEntity uploadEntity : uploadEntities) {
            // Rows are stored encoded by EncryptUtils.encodeData, so they are decoded back to the
            // request body here.
            String data = EncryptUtils.decodeData(uploadEntity.getData());
            boolean uploadSuccess = RequestUtils.request(data, riskDataConfig);
            // The row is deleted only after its request succeeds.
            if (uploadSuccess) {
                getInstance().dbHelper.removeDataById(uploadEntity.getId());
            }
        }
    }

    /**
     * 上传动态参数
     *
     * @param riskDataConfig
     */
    private static void uploadDymicParameters(RiskDataConfig riskDataConfig) {
        // Collection continues when the config is null or open, and returns only when a config
        // exists with isOpen false.
        if (riskDataConfig == null || riskDataConfig.isOpen) {
        } else {
            return;
        }

        if (RiskDataUtils.hasUploadDymicPerHour()) {
            return;
        }
        try {
            // The flag is set before collecting, so app state changes retrigger uploads even if
            // this attempt fails.
            getInstance().isUploadDymicMore = true;
            List<Map<String, String>> dymicParameters = new ArrayList<>();
            Map<String, String> parameterMap = RiskDataUtils.getDynamicParameters(riskDataConfig);
            dymicParameters.add(parameterMap);
            String dymicEvents = RiskDataUtils.getAllEvents(riskDataConfig, dymicParameters, true);
            if (riskDataConfig.riskDataCallback != null) {
                boolean result = riskDataConfig.riskDataCallback.uploadData(dymicEvents);
                // When the callback accepts the data, no request, database save or drain happens.
                if (result) return;
            }
            boolean uploadSuccess = RequestUtils.request(dymicEvents, riskDataConfig);
            if (!uploadSuccess) {
                getInstance().dbHelper.saveData(EncryptUtils.encodeData(dymicEvents), "");
            }
            // The drain runs after the current message finishes. A row just saved above is
            // therefore retried at once, along with older ones.
            getInstance().postMessageUploadFromDb();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 上传静态参数
     */
    private static void uploadStaticParameters(RiskDataConfig riskDataConfig) {
        // The same open-switch rule as for dynamic uploads applies here.
        if (riskDataConfig == null || riskDataConfig.isOpen) {
        } else {
            return;
        }

        if (RiskDataUtils.hasUploadedToday()) {
            return;
        }

        Map<String, String> staticParameters = RiskDataUtils.getStaticParameters(riskDataConfig);//获取静态数据

        // staticEvents is built before the removals below, so the uploaded payload keeps Cookie
        // and totalspace; only the comparison JSON leaves them out.
        String staticEvents = RiskDataUtils.getAllEvents(riskDataConfig, staticParameters, false);//将需要上传的数据加描述

        staticParameters.remove("Cookie");//比对时忽略Cookie
        staticParameters.remove("totalspace");//比对时忽略totalspace

        String newStaticEvent = new Gson().toJson(staticParameters);//获取本次静态数据的参数
        // The comparison is against the last fingerprint saved by saveStaticParameter. That
        // fingerprint and the daily flag change only after a successful direct request, not when
        // the callback accepts the data.
        boolean hasDiff = RiskDataUtils.isSameAsLast(newStaticEvent);
        if (hasDiff) {//与最近一次全量上传数据相同则不上传
            return;
        }

        if (riskDataConfig.riskDataCallback != null) {
            boolean result = riskDataConfig.riskDataCallback.uploadData(staticEvents);
            if (result) return;
        }

        boolean uploadSuccess = RequestUtils.request(staticEvents, riskDataConfig);
        if (uploadSuccess) {
            RiskDataUtils.setHasUploaded();
            RiskDataUtils.saveStaticParameter(newStaticEvent);
        } else {
            // No drain is queued here; a stored static payload is sent by the drain that follows
            // the next dynamic upload attempt.
            getInstance().dbHelper.saveData(EncryptUtils.encodeData(staticEvents), "");
        }

    }
}
