package com.ximalaya.ting.android.host.initializer;

import android.app.Application;
import android.content.Context;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.trace.TraceParamProvider;
import com.ximalaya.ting.android.host.manager.xmlog.XmLogManager;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.tool.risk.RiskVerifyConfig;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;
import com.ximalaya.ting.android.xdcs.upload.XDCSErrorUploadManager;
import com.ximalaya.ting.android.xmpushservice.XmPushManager;
import com.ximalaya.ting.android.xmpointtrace.XMPointTraceApi;
import com.ximalaya.ting.android.xmtrace.TraceConfig;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

/**
 * Starts the app's SDKs (push, log upload, error upload, tracing, risk control, hybrid pages)
 * with the host's pieces of each, in the order MainApplication and its start-up tasks call.
 */
public class XmSdkInitializer {

    /**
     * Push: the host's receivers take the messages (the push service is set up and started by
     * MainActivity once the user agreed).
     */
    public static void initPush(Application application) {
        XmPushManager.getInstance().setReceiverFactory(new PushReceiverFactory());
    }

    /**
     * Log upload goes to the environment the app runs against.
     */
    public static void initXmLog(Context context) {
        XmLogManager.setUploadEnvironment();
    }

    /**
     * Error records go to the XDCS error server with the host's headers.
     */
    public static void initXdcsUpload() {
        XDCSErrorUploadManager.getInstance().setConfig(new XdcsErrorConfig());
    }

    /**
     * Nothing is drawn in place of images still loading beyond what each view sets itself.
     */
    public static void initPlaceholder() {
    }

    /**
     * Tracing: attached with the host's param provider, the app's version, channel and device, and
     * the config addresses of the environment the app runs against; then started.
     */
    public static void initTrace(Context context) {
        XMTraceApi traceApi = XMTraceApi.getInstance();
        if (traceApi != null) {
            String channel = null;
            try {
                channel = CommonRequestM.getInstanse().getUmengChannel();
            } catch (XimalayaException e) {
                e.printStackTrace();
            }
            UrlConstants urlConstants = UrlConstants.getInstanse();
            TraceConfig config = new TraceConfig.Builder(context, new TraceParamProvider(context))
                    // The app's id on the trace platform, as the trace's query params name it (appId=1).
                    .appId("1")
                    .appVersion(CommonRequestM.getInstanse().getVersionName())
                    .channel(channel)
                    .deviceId(DeviceUtil.getDeviceToken(context))
                    .userId(UserInfoMannage.getUid())
                    .cdnTracksUrl(urlConstants.getTraceConfigUrl())
                    .debugTracksUrl(urlConstants.getTraceDebugTracksUrl())
                    .debugMode(ConstantsOpenSdk.isDebug)
                    .build();
            traceApi.attach(context, config);
            traceApi.start();
            traceApi.initRnManager(context);
            // The point-trace checks and the debug kit, whose float the trace settings' switch shows.
            XMPointTraceApi.getInstance(context);
        }
    }

    public static void initHybrid(Application application) {
        HybridEnv.setApplication(application);
        HybridEnv.setDebugMode(ConstantsOpenSdk.isDebug);
    }

    public static void initEarly(Context context) {
    }

    /**
     * Risk control (captcha checks) with the host's device identity and HTTP client.
     */
    public static void initServices(Context context) {
        RiskVerifyConfig config = new RiskVerifyConfig.Builder()
                .withDebugMode(ConstantsOpenSdk.isDebug)
                .withProduction(!ConstantsOpenSdk.isDebug)
                .withOkHttpClientProxy(new RiskOkHttpClientProxy())
                .withDeviceClientProxy(new RiskDeviceClientProxy(context))
                .build();
        RiskVerifyManager.getInstance().init(context, config);
    }

    public static void initComponents(Context context) {
    }

    public static void initModules(Context context) {
    }

    public static void initExtras(Context context) {
    }

    public static void initCommon(Application application) {
    }
}
