/*
 * Sets up the trace debugging layer on top of XMTraceApi as a lazily created singleton. The first
 * getInstance call turns logic checking on and abnormal checking off, then creates and registers a
 * ViewCrawler and reads the app version. When the Context is an Application it also initialises
 * TraceDebugManager. Finally it registers a dev-debug callback that shows or hides the floating
 * debug views. The trace notification is driven by a boolean preference, stored through
 * TraceConfig, which the two static notify methods write and read.
 */
package com.ximalaya.ting.android.xmpointtrace;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ViewCrawler;
import com.ximalaya.ting.android.xmtrace.TraceConfig;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.galnevex.kshdebug.util.OverlayPermissionHelper;
import com.galnevex.kshdebug.TraceDebugManager;

public class XMPointTraceApi {

    /**
     * Set only by the first getInstance call; every later call returns this object and ignores the
     * Context it is given.
     */
    private static XMPointTraceApi instance;
    private Context context;
    public String appVersion;

    private ViewCrawler viewCrawler;

    private XMPointTraceApi(Context context) {
        this.context = context;
        //默认开启逻辑校验
        XMTraceApi.getInstance().enableLogicCheck();
        //默认取消异常检测
        XMTraceApi.getInstance().setAbnormalCheck(false);
        if (viewCrawler == null) {
            viewCrawler = new ViewCrawler(context);
        }
        ViewCrawler.setInstance(viewCrawler);
        appVersion = ViewUtils.getAppVersion(context);

        // Any other kind of Context skips TraceDebugManager.init, and only the ViewCrawler and
        // version setup run.
        if (context instanceof Application) {
            TraceDebugManager.init((Application) context);
        }
        XMTraceApi.getInstance().setOnDevDebug(new XMTraceApi.OnDevDebug() {
            @Override
            public void showFloat(boolean show) {
                // Callback-driven requests pass true for auto debug, while the startup path below
                // passes false.
                doShowFloat(show, true);
            }
        });

        // xmtrace已处于调试模式时直接显示悬浮窗
        if (XMTraceApi.getInstance().isDebugMode()) {
            doShowFloat(true, false);
        }
    }

    /**
     * With overlay permission this enables tracing directly; without it, it only asks for the
     * permission, so the float does not appear on that call. Passing false dismisses the debug
     * views whatever the permission state.
     */
    private void doShowFloat(boolean show, boolean enableAutoDebug) {
        if (show) {
            if (OverlayPermissionHelper.canDrawOverlays(context)) {
                TraceDebugManager.enableTrace(enableAutoDebug);
            } else {
                // 权限校验需要在主线程执行，非主线程时切到主线程
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TraceDebugManager.checkOverlayPermission(context);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            TraceDebugManager.checkOverlayPermission(context);
                        }
                    });
                }
            }
        } else {
            TraceDebugManager.dismissDebugViews();
        }
    }

    public static void enableNotify(Context ctx, boolean enable) {
        // The flag is saved before the notification is shown or cancelled, so isEnableNotify
        // reflects the request even if that call has no effect.
        TraceConfig.putPrefBoolean(ctx, "key_sp_trace_notify", enable);
        if (enable) {
            TraceDebugManager.showTraceNotification(ctx);
        } else {
            TraceDebugManager.cancelTraceNotification(ctx);
        }
    }

    /**
     * The Context matters only on the first call. For example, passing an Activity first means
     * TraceDebugManager.init is never run.
     */
    public static XMPointTraceApi getInstance(Context ctx) {
        if (instance == null) {
            instance = new XMPointTraceApi(ctx);
        }
        return instance;
    }

    public static boolean isEnableNotify(Context ctx) {
        // Returns false when the key has never been written.
        return TraceConfig.getPrefBoolean(ctx, "key_sp_trace_notify", false);
    }

}
