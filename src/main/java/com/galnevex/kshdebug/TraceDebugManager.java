/*
 * Static entry point for the visual trace-point debug tool. init registers app, page and activity
 * listeners and one broadcast receiver for the open and close actions, may post an ongoing
 * notification whose taps send those broadcasts, and builds the built-in kit list. enableTrace
 * attaches the floating icon page through PageManager, and dismissDebugViews detaches every page
 * and clears the enabled flag. startTraceResult and stopTraceResult install or remove one shared
 * listener on XMTraceApi and save the on/off state under "show_trace_result". All state is static,
 * and the notification and result methods read appContext and notificationId, so init must run
 * first.
 */
package com.galnevex.kshdebug;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;
import com.ximalaya.ting.android.xmpointtrace.XMPointTraceApi;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.ximalaya.ting.android.xmutil.app.AppHelper;
import com.galnevex.kshdebug.util.OverlayPermissionHelper;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.kit.hotchart.HotChartKit;
import com.galnevex.kshdebug.core.performance.PerformanceKit;
import com.galnevex.kshdebug.kit.fileexplorer.FileExplorerKit;
import com.galnevex.kshdebug.kit.traceresult.TraceResultMenuItem;
import com.galnevex.kshdebug.action.errortips.RegressionCheckAction;
import com.galnevex.kshdebug.tracecheck.TraceCheckAction;
import com.galnevex.kshdebug.trace.TraceInfoMenuItem;
import com.galnevex.kshdebug.ui.FloatIconWindow;
import com.galnevex.kshdebug.ui.UniversalActivity;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.model.TraceResult;
import com.galnevex.kshdebug.ui.kit.KitItem;
import hook.runtime.page.ActivityMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于卡点调试的入口 通过启动广播进入卡点调试
 */
public class TraceDebugManager {
    private static final String LOG_TAG = "DoraemonKit";
    //卡点调试 通知栏广播
    static final String ACTION_TRACE = "com.ximalaya.trace.debug.ACTION";
    public static final String KEY_TRACE_NOTIFY = "key_sp_trace_notify";
    //关闭调试
    static final String ACTION_TRACE_CLOSE = "com.ximalaya.trace.debug.close.ACTION";
    /**
     * Set by init to the Application, so it outlives any Activity; it stays null until init runs,
     * and start/stopTraceResult pass it to SharedPrefsUtil.
     */
    public static Context appContext = null;
    /**
     * Held weakly so a finished Activity can still be garbage collected.
     */
    static WeakReference<Activity> topActivity;
    /**
     * Kit lists keyed by an int type; init only ever fills type 0, from the caller's kits, and
     * getKitsByType hands out copies.
     */
    private static SparseArray<List<DebugKit>> traceKitsByType = new SparseArray<>();
    /**
     * Built-in kits, added once by the first init in the order buildSettingItems walks them.
     */
    private static List<DebugKit> traceKits = new ArrayList<>();
    /**
     * Private and only ever set to true, so the overlay toast and permission request happen at
     * most once per process.
     */
    private static boolean permissionToastShown = false;
    static List<ActivityStateListener> activityListeners = new ArrayList<>();
    /**
     * Guards the one-time registration in init; later calls only refresh appContext,
     * notificationId and the type-0 kits.
     */
    private static boolean initialized = false;
    /**
     * Set by enableTrace and cleared by dismissDebugViews; it decides whether enableTrace attaches
     * the icon again.
     */
    static boolean traceEnabled = false;

    /**
     * Bound to the main looper so work started on other threads, such as attaching the icon page
     * or posting the notification, runs on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    static boolean traceResultShown = false;

    /**
     * 退出卡点结果显示
     */
    public static void stopTraceResult() {
        // Clearing callbacks first means none registered in this session carry over to the next
        // startTraceResult.
        traceResultCallbacks.clear();
        traceResultShown = false;
        SharedPrefsUtil.putBoolean(appContext, "show_trace_result", false);
        // Passing null detaches the listener, so no more results come in until startTraceResult
        // runs again.
        XMTraceApi.getInstance().setTraceResultListener(null);
    }

    /**
     * 开始卡点结果的显示
     */
    public static void startTraceResult() {
        traceResultShown = true;
        SharedPrefsUtil.putBoolean(appContext, "show_trace_result", true);
        // Installs the single shared listener instance; stopTraceResult undoes this by passing
        // null.
        XMTraceApi.getInstance().setTraceResultListener(traceResultListener);
    }

    /**
     * 获取最上面的activity
     */
    public static Activity getTopActivity() {
        // Returns null both before any Activity is recorded and after the recorded one has been
        // collected.
        if (topActivity != null && topActivity.get() != null) {
            return topActivity.get();
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change what buildSettingItems
     * walks.
     */
    public static List<DebugKit> getTraceKits() {
        return traceKits;
    }

    /**
     * 获取卡点信息结果
     */
    public static List<TraceResult> getTraceResults() {
        // Also the live list; callers see later entries and can modify it directly.
        return traceResults;
    }

    public static void dismissDebugViews() {
        // 取消所有的浮标显示
        PageEvents.removeAll();
        PageEvents.clear();
        PageManager.getInstance().detachAll();
        // Resetting the flag lets the next enableTrace call attach the icon again.
        traceEnabled = false;
    }

    /**
     * 是否已启动可视化卡点调试
     */
    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    /**
     * 显示浮标
     *
     * @param enableToogle 是否显示点按状态
     */
    static void showFloatWindow(Context context, boolean enableToogle) {
        // No icon is shown over UniversalActivity; a null context, as passed by enableTrace, is
        // not an instance and goes on.
        if (context instanceof UniversalActivity) {
            return;
        }
        // Calls from other threads are handed to mainHandler with the same toggle value, so the
        // attach below only runs directly on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new FloatWindowRunnable(enableToogle));
        } else {
            PageManager.getInstance().attach(createFloatWindowConfig(enableToogle));
        }
    }

    /**
     * 检查浮标权限
     */
    public static void checkOverlayPermission(Context context) {
        // Does nothing if overlays are already allowed or the toast was shown before; otherwise it
        // shows the toast, opens the permission request and marks it done.
        if (!OverlayPermissionHelper.canDrawOverlays(context) && !permissionToastShown) {
            Toast.makeText(context, context.getText(R.string.dk_float_permission_toast), Toast.LENGTH_SHORT).show();
            OverlayPermissionHelper.requestPermission(context);
            permissionToastShown = true;
        }
    }

    public static void showTraceNotification(Context context) {
        NotificationManager mNotifyManager = SystemServiceManager.getNotificationManager(context);
        String channelId = "demo";
        String channelDesc = "系统通知";
        // From Android O a notification needs its channel, so the channel is created before the
        // builder uses channelId.
        createNotificationChannel(mNotifyManager, channelId, channelDesc);
        String title = getAppName(context);
        // If the app label cannot be read, title is null and the title text falls back to an empty
        // string.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.dk_debug_small_icon_white)
                .setContentTitle(title != null ? title + ":可视化埋点debug" : "")
                .setDefaults(Notification.DEFAULT_ALL)
                .setOngoing(true)
                .setContentText("点击打开可视化埋点debug菜单选项");
        builder.setTicker("可视化debug");
        builder.setNumber(1);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.dk_debug_notify_ly);
        builder.setContent(view);

        // setPackage keeps the close broadcast inside this app, where the receiver registered in
        // init handles ACTION_TRACE_CLOSE.
        Intent closeIntent = new Intent(ACTION_TRACE_CLOSE);
        closeIntent.setPackage(context.getPackageName());
        // Request code 6 with FLAG_UPDATE_CURRENT reuses an existing close PendingIntent and
        // updates its extras.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 6, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.dk_close_notify, closePendingIntent);
        view.setTextViewText(R.id.dk_notify_title, title != null ? title + ":可视化埋点debug" : "");
        builder.setAutoCancel(false);
        //创建 Intent
        Intent intent = new Intent(ACTION_TRACE);
        intent.setPackage(context.getPackageName());
        // Tapping the body sends ACTION_TRACE; FLAG_CANCEL_CURRENT drops any earlier PendingIntent
        // for it and makes a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //设置点击通知的 Intent
        builder.setContentIntent(pendingIntent);
        Notification notify = builder.build();
        // Posted under notificationId, the id cancelTraceNotification also uses; before init it is
        // still 0.
        mNotifyManager.notify(notificationId, notify);
    }

    /**
     * 初始化可视化埋点调试
     */
    public static void init(Application context) {
        // Same as init with no extra kits, which leaves type 0 unfilled.
        init(context, null);
    }

    /**
     * 初始化可视化埋点调试
     */
    public static void init(Application context, List<DebugKit> kits) {
        // Runs on every call, even when already initialized, so a later call can change appContext
        // and notificationId.
        appContext = context;
        try {
            // A numeric app id becomes the notification id, e.g. "1234" gives 1234; any exception,
            // such as non-numeric text, falls back to the absolute hash of the package name.
            notificationId = Integer.valueOf(XMTraceApi.getInstance().getTraceConfig().getAppId());
        } catch (Exception e) {
            notificationId = Math.abs(context.getPackageName().hashCode());
        }
        //已经初始化过
        if (initialized) {
            if (kits != null) {
                // If the first init had no kits, there is no type-0 list and kits passed now are
                // ignored.
                List<DebugKit> traceKit = traceKitsByType.get(0);
                if (traceKit != null) {
                    traceKit.clear();
                    traceKit.addAll(kits);
                    // Each newly stored kit gets onDisable with the Application context right
                    // after it is stored.
                    for (DebugKit t : traceKit) {
                        t.onDisable(context);
                    }
                }
            }
            return;
        }
        initialized = true;
        // These run only once because initialized is set just above, so listeners and the receiver
        // are not registered twice.
        AppHelper.addAppStatusListener(new AppStateListener());
        ActivityMonitor.register(new PageTraceListener());
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        IntentFilter filter = new IntentFilter(ACTION_TRACE);
        filter.addAction(ACTION_TRACE_CLOSE);
        TraceDebugReceiver receiver = new TraceDebugReceiver();
        // One receiver handles both the open and close actions sent by the notification's
        // PendingIntents.
        context.registerReceiver(receiver, filter);

        if (XMPointTraceApi.isEnableNotify(context)) {
            // Posted to the main thread, and only when XMPointTraceApi reports notifications
            // enabled for this context.
            mainHandler.post(new NotificationRunnable(context));
        }
        traceKits.add(new HotChartKit());
        traceKits.add(new TraceInfoMenuItem());
        traceKits.add(new TraceCheckAction());
        traceKits.add(new TraceResultMenuItem());
        traceKits.add(new FileExplorerKit());
        traceKits.add(new PerformanceKit());
        traceKits.add(new RegressionCheckAction());
        if (kits != null) {
            // Stores a copy, so later changes to the caller's list do not affect type 0.
            traceKitsByType.put(0, new ArrayList<>(kits));
        }
        PageManager.getInstance().init(context);
    }

    public static List<DebugKit> getKitsByType(int type) {
        // Gives a fresh copy for a known type, which callers may change freely; an unknown type,
        // or type 0 before any kits were passed, yields null.
        if (traceKitsByType.get(type) != null) {
            return new ArrayList<>(traceKitsByType.get(type));
        }
        return null;
    }

    /**
     * 创建浮标配置view
     */
    private static FloatPageRequest createFloatWindowConfig(boolean enableToogle) {
        // Every call builds the same FloatIconWindow request with a fixed tag; only enableToggle
        // varies.
        FloatPageRequest floatPageRequest = new FloatPageRequest(FloatIconWindow.class);
        floatPageRequest.launchMode = 1;
        floatPageRequest.tag = "page_icon_float";
        floatPageRequest.enableToggle = enableToogle;
        return floatPageRequest;
    }

    /**
     * 移除页面状态监听
     */
    public static void removeActivityListener(ActivityStateListener activityStateListener) {
        activityListeners.remove(activityStateListener);
    }


    /**
     * 点击调试开始出现
     */
    public static void enableTrace(boolean enableToogle) {
        // 把浮标显示出来
        if (!isTraceEnabled()) {
            // Only the off-to-on change attaches the icon; calling again while enabled just keeps
            // the flag true.
            showFloatWindow(null, enableToogle);
        }
        traceEnabled = true;
    }

    public static void removeTraceResultCallback(TraceResultCallback callback) {
        traceResultCallbacks.remove(callback);
    }

    public static String getAppName(Context context) {
        try {
            // The label comes from the app's label resource id; if the label is a plain string,
            // labelRes is 0, getString throws, and null is returned after the stack trace is
            // printed.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<KitItem> buildSettingItems(int type) {
        // The type argument is not used; every kit in traceKits becomes a KitItem in list order.
        List<KitItem> list = new ArrayList<>();
        List<DebugKit> kits = traceKits;
        KitItem kitItem;
        for (DebugKit kit : kits) {
            kitItem = new KitItem(kit);
            // getName returns a string resource id, so kits are matched by id; the trace setting
            // and file explorer kits get showMore.
            if (kitItem.kit.getName() == R.string.dk_ksh_view_trace_setting) {
                kitItem.showMore = true;
            } else if (kitItem.kit.getName() == R.string.dk_kit_file_explorer) {
                kitItem.showMore = true;
            }
            list.add(kitItem);
        }
        return list;
    }

    /**
     * Receives single trace results; register with addTraceResultCallback.
     */
    public interface TraceResultCallback {
        void onTraceResult(TraceResult traceResult);
    }

    /**
     * Receives activity resume and pause events for listeners added with addActivityListener.
     */
    public interface ActivityStateListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    /**
     * Zero until init derives it from the app id or the package hash.
     */
    public static int notificationId = 0;
    public static boolean notifyEnabled = false;
    public static List<TraceResult> traceResults = new ArrayList<>();
    /**
     * Emptied by stopTraceResult.
     */
    static List<TraceResultCallback> traceResultCallbacks = new ArrayList<>();

    private static XMTraceApi.OnTraceResultListener traceResultListener = new TraceResultForwarder();

    public static void addActivityListener(ActivityStateListener activityStateListener) {
        activityListeners.add(activityStateListener);
    }

    public static void addTraceResultCallback(TraceResultCallback callback) {
        traceResultCallbacks.add(callback);
    }


    public static void cancelTraceNotification(Context context) {
        NotificationManager mNotifyManager = SystemServiceManager.getNotificationManager(context);
        // Cancels by the same id showTraceNotification posted under, so both must follow the same
        // init.
        mNotifyManager.cancel(notificationId);
    }


    private static void createNotificationChannel(NotificationManager manager, String channelId, String channelName) {
        // Channels exist only from Android O; below that nothing is created and the builder's
        // channel id goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Bypass and badge settings are applied only where the new channel reports them as
            // allowed.
            if (channel.canBypassDnd()) {
                channel.setBypassDnd(true);//可以绕过，请勿打扰模式
            }
            if (channel.canShowBadge()) {
                channel.setShowBadge(true);//显示角标
            }
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//设置锁屏可见： VISIBILITY_PRIVATE 隐藏敏感内容； VISIBILITY_SECRET 不显示任何： VISIBILITY_PUBLIC 显示所有；
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every showTraceNotification.
            manager.createNotificationChannel(channel);
        }
    }
}
