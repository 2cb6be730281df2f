/*
 * Process-wide singleton that holds the push config, the request supplier and the optional handler
 * and receiver factory. setup must be called first; initPush, the uploads and the request methods
 * return early while the config is null. initPush sets the vendor SDK keys and starts
 * PushRegisterTask at most once per process. uploadRegistrationWithCallback posts a signed form to
 * the bind URL without blocking and keeps the last reg id, provider and token, so setPushEnabled
 * and setUid can re-upload. requestJson and reportPushClick block on GET requests and return the
 * parsed JSON, or null on any failure.
 */
package com.ximalaya.ting.android.xmpushservice;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.xiaomi.assemble.control.COSPushConfig;
import com.xiaomi.assemble.control.FTOSPushMessageReceiver;
import com.xiaomi.assemble.control.HmsPushConfig;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpushservice.model.UploadType;
import com.ximalaya.ting.android.xmpushservice.util.PnsUrls;
import com.ximalaya.ting.android.xmpushservice.util.SignatureUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class XmPushManager {

    private static final String HUAWEI_HWID_PACKAGE = "com.huawei.hwid";
    /**
     * A version code below this makes hmsAvailable "false"; every sentinel code returned by
     * getHmsVersionCode is below it.
     */
    private final static int HMS_CORE_VERSION_MIN = 30000100;
    private static final String TAG = "XmPushManager";

    private static XmPushManager __instance;

    /**
     * Creates the instance lazily and checks again under the class lock, so concurrent first calls
     * create only one instance.
     */
    public static XmPushManager getInstance() {
        if (null == __instance) {
            synchronized (XmPushManager.class) {
                if (null == __instance) {
                    __instance = new XmPushManager();
                }
            }
        }
        return __instance;
    }

    private XmPushManager() {
    }

    private IPushParamsSupplier paramsSupplier;
    private OkHttpClient mHttpClient;
    /**
     * Shared mutable config: setPushEnabled and setUid write openPush and uid into it, and later
     * uploads read those values.
     */
    volatile PushConfig initConfig;
    private @Nullable
    IPushMessageHandler messageHandler;
    private @Nullable
    IPushMessageReceiverFactory receiverFactory;

    /**
     * Last values passed to uploadRegistrationWithCallback; setPushEnabled and setUid resend them.
     */
    private volatile String regId;
    private volatile String refProvider;
    private volatile String refToken;

    private static JoinPoint.StaticPart commandPoint = null;
    private static JoinPoint.StaticPart nameNotFoundPoint = null;
    private static JoinPoint.StaticPart hmsVersionPoint = null;
    private static JoinPoint.StaticPart postPoint = null;
    private static JoinPoint.StaticPart clickPostPoint = null;

    private static void initJoinPoints() {
        Factory factory;
        factory = new Factory("XmPushManager.java", XmPushManager.class);
        commandPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 406);
        nameNotFoundPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "android.content.pm.PackageManager$NameNotFoundException", "", "", "", "void"), 428);
        hmsVersionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 433);
        postPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 468);
        clickPostPoint = factory.makeSJP("method-call", factory.makeMethodSig("1",
                "printStackTrace", "java.lang.Exception", "", "", "", "void"), 505);
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds a default client only when initPush has not supplied one, or supplied null.
     */
    private OkHttpClient getHttpClient() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
        }
        return mHttpClient;
    }
    /**
     * Matches any manufacturer containing "huawei" in any case, but "HONOR" only as that exact
     * uppercase string; for example "Honor" returns false.
     */
    private boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return "huawei".equalsIgnoreCase(manufacturer)
                    || manufacturer.toLowerCase().contains("huawei")
                    || "HONOR".equals(manufacturer);
        }
        return false;
    }
    /**
     * Each call registers a new FTOSPushMessageReceiver for the vivo receive action on the given
     * context.
     */
    public void registerVivoReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vivo.pushclient.action.RECEIVE");
        FTOSPushMessageReceiver receiver = new FTOSPushMessageReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    @Nullable
    IPushMessageReceiverFactory getReceiverFactory() {
        return receiverFactory;
    }

    @Nullable
    IPushMessageHandler getMessageHandler() {
        return messageHandler;
    }


    private UploadType uploadType = UploadType.TYPE_HTTP;
    private static volatile boolean uploadTypeResolved = false;

    /**
     * Reads the mode once from ConfigureCenter and caches it behind the static flag. "xlog" maps
     * to TYPE_XLOG, "all" to TYPE_ALL, and "http" or any other value to TYPE_HTTP.
     */
    public UploadType getUploadType() {
        if (uploadTypeResolved) {
            return uploadType;
        }
        String type = ConfigureCenter.getInstance().getString("android", "reportPushReceiveMode", "http");
        switch (type) {
            case "xlog": {
                uploadType = UploadType.TYPE_XLOG;
                break;
            }
            case "all": {
                uploadType = UploadType.TYPE_ALL;
                break;
            }
            case "http":
            default: {
                uploadType = UploadType.TYPE_HTTP;
                break;
            }
        }
        uploadTypeResolved = true;
        return uploadType;
    }

    /**
     * Set once initPush gets past its checks and never cleared here, so later initPush calls do
     * not start another PushRegisterTask.
     */
    private static volatile boolean pushInitialized = false;

    public boolean isInitialized() {
        return pushInitialized;
    }

    public boolean isConfigMissing() {
        return null == initConfig;
    }

    /**
     * Returns "-3" for silent, "-2" for vibrate and the music volume as a percentage in normal
     * mode. For example, 7 of 15 gives 700/15 = 46.67, which becomes "46". Any other ringer mode,
     * or an exception, gives "-1".
     */
    private String getStreamVolumeLevel(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int abc = audioManager.getRingerMode();
            switch (abc) {
                case AudioManager.RINGER_MODE_SILENT:
                    return "-3";
                case AudioManager.RINGER_MODE_VIBRATE:
                    return "-2";
                case AudioManager.RINGER_MODE_NORMAL:
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float volume = ((float) ((current) * 100)) / max;
                    return String.valueOf((int) volume);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(commandPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return "-1";
    }

    /**
     * Must run before initPush and before any upload or request method, since those check
     * initConfig.
     */
    public void setup(PushConfig config, IPushParamsSupplier iPushParamsSupplier) {
        initConfig = config;
        paramsSupplier = iPushParamsSupplier;
    }

    /**
     * Without a config, nothing happens. When the config needs the phone permission and it is not
     * granted, this returns before pushInitialized is set, so a later call can still register. The
     * HMS app id is assigned only when non-empty, but both COS values are always assigned.
     */
    public void initPush(Context context,OkHttpClient httpClient, boolean isHasPermission2) {
        if (null == initConfig) return;
        mHttpClient = httpClient;
        if (!TextUtils.isEmpty(initConfig.hmsAppId)) {
            HmsPushConfig.HMS_APP_ID = initConfig.hmsAppId;
        }
        COSPushConfig.COS_APP_KEY = initConfig.cosAppKey;
        COSPushConfig.COS_APP_SECRET = initConfig.cosAppSecret;
        if (initConfig.needPhonePermission) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (!pushInitialized) {
            pushInitialized = true;
            new PushRegisterTask(this,context, isHasPermission2).execute();
        }
    }


    /**
     * Reads the reg id that DelegatePushReceiver stores on a successful registration, or "" if
     * none has been stored yet.
     */
    public String getRegisterId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("xm_push", Context.MODE_PRIVATE);
        return preferences.getString("register_id", "");
    }

    /**
     * Sends a blocking GET to the receive URL for the configured environment, so call it off the
     * main thread. It returns null without a config, on a network error, or when the body is not a
     * JSON object.
     */
    @Nullable
    public JSONObject requestJson(Map<String, String> params) {
        if (null == initConfig) return null;
        String url = PnsUrls.appendParams(PnsUrls.getReceiveUrl(initConfig.environment), params);
        Request.Builder builder = new Request.Builder().url(url);
        if (null != paramsSupplier) {
            builder = paramsSupplier.addCommonHeader(builder, url);
        }
        Request request = builder.build();
        try {
            Response response = getHttpClient().newCall(request).execute();
            String responseString = response.body().string();
            return new JSONObject(responseString);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(postPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    /**
     * Returns 21 below API 15, 3 if the HMS package is disabled, and 1 if it is not installed.
     * Otherwise it returns the package's versionCode, or -1 on any other exception.
     */
    private int getHmsVersionCode(Context context) {
        int version = -1;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return 21;
            }
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(HUAWEI_HWID_PACKAGE, 0);
                if (!applicationInfo.enabled) {
                    return 3;
                }
                int flags = PackageManager.GET_INSTRUMENTATION;
                PackageInfo packageInfo = packageManager.getPackageInfo(HUAWEI_HWID_PACKAGE, flags);
                return packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                JoinPoint joinPoint = Factory.makeJP(nameNotFoundPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                return 1;
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(hmsVersionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return version;
    }

    /**
     * Forwards the accept window and timezone to MiPushClient, using the application context.
     */
    public void setAcceptTime(@NonNull Context context, int startHour, int startMin, int endHour, int endMin, String timezone) {
        Context appContext = context.getApplicationContext();
        MiPushClient.setAcceptTime(appContext, startHour, startMin, endHour, endMin, timezone);
    }
    /**
     * Runs BindAppRunnable on AsyncTask's default executor and returns at once.
     */
    public void uploadInBackground(Context context) {
        Runnable runnable = new BindAppRunnable(this, context);
        AsyncTask.execute(runnable);
    }

    /**
     * Result callback for asynchronous operations: onSuccess carries the data, and onError carries
     * a short reason string.
     */
    public static interface IDataCallback<T> {
        void onSuccess(T data);

        void onError(String reason);
    }


    public void setMessageHandler(IPushMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setReceiverFactory(IPushMessageReceiverFactory receiverFactory) {
        this.receiverFactory = receiverFactory;
    }

    PushConfig getInitConfig() {
        return initConfig;
    }

    /**
     * Like uploadInBackground, but with a callback that BindAppCallbackRunnable receives.
     */
    public void syncRegistration(Context context, IDataCallback<Boolean> callback) {
        Runnable runnable = new BindAppCallbackRunnable(this, context, callback);
        AsyncTask.execute(runnable);
    }

    void uploadRegistration(Context context, String regId, String refProvider,String refToken) {
        uploadRegistrationWithCallback(context, regId, refProvider, refToken,null);
    }

    /**
     * Fails through the callback, if one is given, when the config or its deviceId is missing. The
     * reg id, provider and token are stored before the request is built, even if the request later
     * fails. The form is posted asynchronously, and the result goes to BindAppCallback together
     * with the optional callback.
     */
    void uploadRegistrationWithCallback(Context context, String regId, String refProvider, String refToken,IDataCallback<Boolean> callback) {
        if (null == initConfig) {
            if (null != callback) {
                callback.onError("mInitConfig == null");
            }
            return;
        }
        if (TextUtils.isEmpty(initConfig.deviceId)) {
            if (null != callback) {
                callback.onError("deviceToken == null");
            }
            return;
        }
        this.regId = regId;
        this.refProvider = refProvider;
        this.refToken = refToken;
        OkHttpClient httpClient = getHttpClient();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("regId", regId);
        if (null != initConfig.deviceId) {
            paramsMap.put("deviceId", initConfig.deviceId);
        }
        if (null != initConfig.version) {
            paramsMap.put("version", initConfig.version);
        }
        if (null != initConfig.bundleId) {
            paramsMap.put("bundleId", initConfig.bundleId);
        }
        if (null != initConfig.channel) {
            paramsMap.put("channel", initConfig.channel);
        }
        if (null != initConfig.manufacturer) {
            paramsMap.put("manufacturer", initConfig.manufacturer);
        }
        paramsMap.put("hasPhonePermission", String.valueOf(ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED));
        // "true" only when there is a non-empty reg id and openPush is set; a null reg id sends
        // "false".
        paramsMap.put("isOpenPush", String.valueOf(!TextUtils.isEmpty(regId) && initConfig.openPush));
        paramsMap.put("deviceType", String.valueOf(2));

        paramsMap.put("pushProvider", "xiaomi");
        // Both ref fields are sent only when the provider and the token are both non-empty; a
        // provider with an empty token sends neither.
        if (!TextUtils.isEmpty(refProvider) && !TextUtils.isEmpty(refToken)) {
            paramsMap.put("refPushProvider", refProvider);
            paramsMap.put("refToken", refToken);
        }
        if (initConfig.uid > 0) {
            paramsMap.put("uid", String.valueOf(initConfig.uid));
        }
        // The signature covers only the parameters added above. hmsVersion, hmsAvailable and
        // streamVolume are added afterwards, so moving those lines above this one would change the
        // signature.
        paramsMap.put("signature", EncryptUtil.getInstance(context).getSignature(context, paramsMap));
        if (isHuaweiDevice()){
            int hmsVersionCode = getHmsVersionCode(context);
            paramsMap.put("hmsVersion",String.valueOf(hmsVersionCode));
            paramsMap.put("hmsAvailable", hmsVersionCode < HMS_CORE_VERSION_MIN ? "false" : "true");
            XmLogger2.debug("miPush","hmsVersionCode: " + hmsVersionCode);
        }
        paramsMap.put("streamVolume", getStreamVolumeLevel(context));
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Null values, such as a null regId, are left out of the form instead of being sent as
            // empty fields.
            if (null == entry.getValue()) continue;
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody body = bodyBuilder.build();
        StringBuilder urlBuilder = new StringBuilder(PnsUrls.getBindUrl(initConfig.environment));
        Request.Builder requestBuilder = new Request.Builder();
        if (null != paramsSupplier) {
            // The returned builder is ignored here, so this relies on the supplier changing the
            // builder it was given.
            paramsSupplier.addCommonHeader(requestBuilder, urlBuilder.toString());
        }
        Request.Builder builder = requestBuilder.url(urlBuilder.toString()).post(body);
        httpClient.newCall(builder.build()).enqueue(new BindAppCallback(this, callback));
    }

    /**
     * Same blocking GET and null-on-failure handling as requestJson, but against the click URL; it
     * logs when the config or the supplier is missing.
     */
    public JSONObject reportPushClick(Map<String, String> params) {
        if (null == initConfig) {
            XmLogger2.info(TAG, "pushClick: mInitConfig == null");
            return null;
        }
        String url = PnsUrls.appendParams(PnsUrls.getClickUrl(initConfig.environment), params);
        Request.Builder builder = new Request.Builder().url(url);
        if (null != paramsSupplier) {
            builder = paramsSupplier.addCommonHeader(builder, url);
        } else {
            XmLogger2.info(TAG, "pushClick: mPushParamsSupplier == null");
        }
        Request request = builder.build();
        try {
            Response response = getHttpClient().newCall(request).execute();
            String responseString = response.body().string();
            return new JSONObject(responseString);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(clickPostPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }


    /**
     * The openPush flag is changed on the shared config even when there is no reg id to re-upload
     * with. In that case the callback gets an error, and the new flag goes out with the next
     * upload.
     */
    public void setPushEnabled(Context context, boolean enabled, IDataCallback<Boolean> callback) {
        if (null == initConfig) {
            if (null != callback) {
                callback.onError("mInitConfig == null.");
            }
            return;
        }
        initConfig.openPush = enabled;
        if (!TextUtils.isEmpty(regId)) {
            uploadRegistrationWithCallback(context, regId, refProvider, refToken,callback);
        } else {
            if (null != callback) {
                callback.onError("mRegId isEmpty");
            }
        }
    }

    /**
     * The new uid is sent only when it is greater than zero. The re-upload has no callback and
     * happens only if a reg id has already been uploaded.
     */
    public void setUid(Context context, long uid) {
        if (null == initConfig) return;
        initConfig.uid = uid;
        if (!TextUtils.isEmpty(regId)) {
            uploadRegistration(context, regId, refProvider, refToken);
        }
    }

    /**
     * Returns "" when setup has supplied no params supplier.
     */
    public String signParams(Context context, Map<String, String> params) {
        if (null == paramsSupplier) return "";
        return SignatureUtil.sign(context, paramsSupplier.getSignatureCommonParams(), params);
    }



}
