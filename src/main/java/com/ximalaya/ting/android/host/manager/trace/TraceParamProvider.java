/*
 * Supplies the trace library with what it needs from the host app: request headers, HTTP clients
 * and connections, log sinks, sampling and on/off decisions, upload batch size, and hooks for page
 * shows and clicks. Construction registers a ConfigCenterCallback, which re-applies trace settings
 * on every fetch. It also starts a dedicated HandlerThread on which PageEventRunnable records page
 * shows. Settings are read from the configuration center's android group, and the flag stored in
 * TraceConfig is the fallback for the main switch. Caught exceptions are printed and passed to
 * LogAspect through join points whose static parts are built once in the static initializer.
 */
package com.ximalaya.ting.android.host.manager.trace;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.configurecenter.model.Item;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmtrace.IParamProvider;
import com.ximalaya.ting.android.xmtrace.TraceConfig;
import com.ximalaya.ting.android.xmtrace.model.SampleTraceData;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class TraceParamProvider implements IParamProvider {
    /**
     * Each static part belongs to one catch block below. initPointcuts sets them at class load.
     */
    private static JoinPoint.StaticPart headerExceptionPoint = null;
    private static JoinPoint.StaticPart ioExceptionPoint = null;
    private static JoinPoint.StaticPart openExceptionPoint = null;
    private static JoinPoint.StaticPart switchExceptionPoint = null;
    public static final String TAG = TraceParamProvider.class.getSimpleName();
    /**
     * Package-visible so the callback and the page runnable can reach it; ConfigCenterCallback
     * derives the device token from it.
     */
    final Context context;
    private final IConfigureCenter.ConfigFetchCallback configFetchCallback;
    private final Handler handler;
    /**
     * Keys already logged for trace paramErr events, used by postLog to drop repeats.
     */
    private final Map<String, Integer> paramErrKeys;

    public TraceParamProvider(Context context) {
        this.paramErrKeys = new HashMap<>(5);
        this.configFetchCallback = new ConfigCenterCallback(this);
        this.context = context;
        // The context is assigned before the callback is registered, because the callback reads
        // it.
        ConfigureCenter.getInstance().registerConfigFetchCallback(this.configFetchCallback);
        // Page-show work runs on this thread's looper instead of the caller's. The thread is
        // started first because getLooper returns null for a thread that is not alive.
        HandlerThread thread = new HandlerThread("apm-personal-behavior", 1);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        try {
            header.put("Cookie", CommonRequestM.getInstanse().getCommonCookie(5));
            header.put("Accept", "*/*");
            header.put("user-agent", CommonRequestM.getInstanse().getUserAgent());
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(headerExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return header;
    }

    @Override
    public OkHttpClient getHttpClient(String url) {
        return BaseCall.getInstanse().getOkHttpClient();
    }

    @Override
    public HttpURLConnection getHttpURLConnection(String urlStr, HttpCnnCallback callback) {
        IFreeFlowService flowService = FreeFlowServiceUtil.getFreeFlowService();
        HttpURLConnection connection = null;
        Config config = null;
        if (flowService != null) {
            config = flowService.createConfig();
        }
        try {
            connection = FreeFlowServiceUtil.getHttpURLConnection(config, urlStr, "POST", new HttpConnCallbackAdapter(this, callback));
        } catch (IOException ioe) {
            JoinPoint joinPoint = Factory.makeJP(ioExceptionPoint, this, ioe);
            try {
                ioe.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return connection;
    }

    @Override
    public void postLog(String module, String event, String content) {
        XmLogger.log(XmLogger.Builder.buildLog(module, event).setContent(content));
    }

    @Override
    public void saveTraceData(String module, String event, String content) {
        XmLogger.log(XmLogger.Builder.buildLog(module, event).setContent(content));
    }

    /**
     * Same log as the async saveTraceData, but written through XmLogger.syncLog instead of
     * XmLogger.log.
     */
    @Override
    public void saveTraceDataSync(String module, String event, String content) {
        XmLogger.syncLog(XmLogger.Builder.buildLog(module, event).setContent(content));
    }

    @Override
    public void saveTraceData(String logStrJson) {
        if (!TextUtils.isEmpty(logStrJson)) {
            XmLogger.log(logStrJson);
        }
    }

    @Override
    public void onPageShow(long pageId, String pageName) {
        if (this.handler != null) {
            this.handler.post(new PageEventRunnable(this, pageName, pageId));
        }
    }

    @Override
    public int getOneTimeUploadNum() {
        int pushSize = ConfigureCenter.getInstance().getInt("android", "mermaid:push:size", 0);
        return pushSize > 0 ? pushSize : 30;
    }

    @Override
    public void postLog(String device, String logKey, Map<String, Object> logInfo) {
        if ("trace".equals(device) && "paramErr".equals(logKey)) {
            // each metaId/oex pair is reported once, and only while few have been seen
            if (this.paramErrKeys.size() > 100) {
                return;
            }
            // The key joins metaId and oex as strings. For example, metaId 7 and oex "x" give
            // "7x", and a missing entry adds "null".
            StringBuilder append = new StringBuilder().append("").append(logInfo.get("metaId"));
            String uniquelyId = append.append(logInfo.get("oex")).toString();
            if (this.paramErrKeys.get(uniquelyId) != null) {
                return;
            }
            this.paramErrKeys.put(uniquelyId, Integer.valueOf(1));
        }
        XmLogger.log(XmLogger.Builder.buildLog(device, logKey).putObject(logInfo));
    }

    @Override
    public boolean inSampling() {
        JSONObject jsonObject = ConfigureCenter.getInstance().getJson("android", "mermaid:sampling");
        if (jsonObject == null) {
            return true;
        }
        return new SampleTraceData(jsonObject, DeviceUtil.getDeviceToken(this.context).hashCode()).inSamplingRange;
    }

    @Override
    public boolean open() {
        Item mainTraceSwitch = ConfigureCenter.getInstance().getItemSetting("android", "mermaid:enable");
        if (mainTraceSwitch == null) {
            return TraceConfig.isAutoTraceEnabled(this.context);
        }
        boolean enabled;
        try {
            enabled = mainTraceSwitch.getBool(false);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(openExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            enabled = false;
        }

        if (enabled) {
            TraceConfig.setAutoTraceEnabled(this.context, true);
            return true;
        }
        TraceConfig.setAutoTraceEnabled(this.context, false);
        return false;
    }

    @Override
    public void onClickTraceEvent(String trackers, String elementId, String screenId, UploadEvent data) {
        if (trackers != null && elementId != null && data != null) {
            String compositeId = FireworkUtils.mergeLocationKey(elementId, screenId);
            StringBuilder sb = new StringBuilder();
            // Joins the prop values with commas in the map's iteration order, so values 1 then 2
            // give "1,2". Null or empty props record an empty string.
            if (data.props != null && data.props.size() != 0) {
                for (Map.Entry<String, String> entry : data.props.entrySet()) {
                    if (sb.length() == 0) {
                        sb.append(entry.getValue());
                    } else {
                        sb.append(",");
                        sb.append(entry.getValue());
                    }
                }
            }
            FireworkApi.getInstance().recordEvent(trackers, compositeId, sb.toString());
        }
    }

    /**
     * Builds the static part for each catch block. Each part is later passed to LogAspect with the
     * caught exception.
     */
    private static void initPointcuts() {
        Factory layoutFactory = new Factory("RequestParamProvider.java", TraceParamProvider.class);
        headerExceptionPoint = layoutFactory.makeSJP("method-call", layoutFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 70);
        ioExceptionPoint = layoutFactory.makeSJP("method-call", layoutFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 93);
        openExceptionPoint = layoutFactory.makeSJP("method-call", layoutFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 112);
        switchExceptionPoint = layoutFactory.makeSJP("method-call", layoutFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 232);
    }

    static {
        // This block comes after the field declarations, whose explicit null initializers run
        // first in textual order. If it came earlier, those initializers would reset the parts to
        // null.
        initPointcuts();
    }

    /**
     * Makes the same decision as open() but uses its own join point. ConfigCenterCallback calls it
     * after each fetch and passes the result to the trace library as the switch state.
     */
    final boolean resolveTraceSwitch() {
        Item mainTraceSwitch = ConfigureCenter.getInstance().getItemSetting("android", "mermaid:enable");
        if (mainTraceSwitch == null) {
            return TraceConfig.isAutoTraceEnabled(this.context);
        }
        boolean enabled;
        try {
            enabled = mainTraceSwitch.getBool(false);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(switchExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            enabled = false;
        }

        if (enabled) {
            TraceConfig.setAutoTraceEnabled(this.context, true);
            return true;
        }
        TraceConfig.setAutoTraceEnabled(this.context, false);
        return false;
    }
}
