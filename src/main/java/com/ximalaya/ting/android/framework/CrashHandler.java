/*
 * Catches exceptions that would otherwise crash the app and decides whether to swallow them. init
 * saves the previous default uncaught-exception handler and installs this object in its place. It
 * also flags CrashHandlerProxy to pass crashes to its own saved handler, and posts a runnable that
 * re-enters the main Looper so main-thread exceptions reach filterUiException. Background crashes
 * go to uncaughtException, which asks filterException first; a true result means the exception was
 * already sent to CrashReport and the crash is dropped. Unfiltered crashes are uploaded, marked in
 * SafeStartManager and logged to a file in debug builds, then handed to the previous handler or
 * end the process.
 */
package com.ximalaya.ting.android.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final int MAX_CRASH_COUNT = 3;
    private static final String TAG = "CrashHandler";
    private static CrashHandler crashHandler;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    /**
     * Timestamp suffix for log file names; its leading underscore separates it from the version
     * name in getLogFilePath.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "_yyyy_MM_dd_HH_mm_ss");

    /**
     * Decides whether an uncaught exception outside the main-loop path is swallowed. It returns
     * false in debug builds, for the thread with id 1, and when the exception, its message or its
     * first stack frame is missing, so such crashes always proceed. Otherwise it tests the cases
     * in order against the exception type, message, thread name and full trace text. The first
     * match reports the exception to CrashReport and returns that case's result; if nothing
     * matches, ret stays false.
     */
    public static boolean filterException(Throwable ex, Thread thread) {
        boolean ret = false;
        if (ConstantsOpenSdk.isDebug) {
            return false;
        }
        if (thread.getId() != 1 && ex != null && ex.getMessage() != null && ex.getStackTrace() != null) {
            String firstStackTrace = ex.getStackTrace() != null && ex.getStackTrace().length > 0 ? ex.getStackTrace()[0].toString() : null;
            if (firstStackTrace == null) {
                return false;
            }
            // The full trace text includes the cause chain, so a frame deep inside a wrapped
            // exception can still match. Log.getStackTraceString returns an empty string when an
            // UnknownHostException is in the chain, so such exceptions are never filtered.
            String stackTrace = Log.getStackTraceString(ex);
            if(TextUtils.isEmpty(stackTrace)) {
                return false;
            }
            // The guard above makes getMessage non-null, so contains is called here without a
            // further null check.
            if (ex instanceof NullPointerException && ex.getMessage().contains("ssl_session == null")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof NullPointerException && (ex.getMessage().contains("com.lishu.net.LishuNet") || stackTrace.contains("com.lishu.net.LishuNet"))) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof NullPointerException && (ex.getMessage().contains("jp.tkgktyk.flyingandroid.FlyingAndroid") || stackTrace.contains("jp.tkgktyk.flyingandroid.FlyingAndroid"))) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof NullPointerException && (stackTrace.contains("de.robv.android.xposed.XposedBridge") || ex.getMessage().contains("de.robv.android.xposed.XposedBridge"))) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (stackTrace.contains("com.android.webview.chromium.WebViewContentsClientAdapter.showDefaultJsDialog") || stackTrace.contains("com.tencent.smtt.sdk.JsDialogHelper.showDialog")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                // isDebug is already known to be false at this point, so this case returns true
                // like the others.
                return !ConstantsOpenSdk.isDebug;
            } else if (ex instanceof SQLiteFullException && thread.getName() != null && thread.getName().contains("WorkManagerTaskExecutor-thread")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalStateException && thread.getName() != null && thread.getName().contains("WorkManagerTaskExecutor-thread")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalStateException && stackTrace.contains("androidx.work.impl.utils.ForceStopRunnable.run") && stackTrace.contains("android.database.sqlite.SQLiteClosable.acquireReference")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof SQLiteDiskIOException && thread.getName() != null && thread.getName().contains("WorkManagerTaskExecutor-thread")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalStateException && Log.getStackTraceString(ex).contains("android.arch.persistence.room") && Log.getStackTraceString(ex).contains("androidx.work.impl.utils.ForceStopRunnable")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof RuntimeException && Log.getStackTraceString(ex).contains("Package not found: com.android.webview") && Log.getStackTraceString(ex).contains("com.tencent.smtt.sdk.WebViewDelegate.getPackageId")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IncompatibleClassChangeError && stackTrace.contains("com.bun.miitmdid.supplier")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof SQLiteDatabaseLockedException && stackTrace.contains("com.tencent.smtt.sdk.WebViewDatabaseClassic.initDatabase")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof ClassNotFoundException && stackTrace.contains("com.tencent.common.plugin.QBPluginDBHelper")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof ClassNotFoundException && stackTrace.contains("com.ximalaya.ting.android.car.applink.AppLinkService")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof NullPointerException && stackTrace.contains("android.animation.ValueAnimator.startAnimation")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof UnsatisfiedLinkError && stackTrace.contains("com.ximalaya.ting.android.framework.manager.GifHelper")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof NoClassDefFoundError && stackTrace.contains("org/chromium/android_webview/AwContents")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if(ex instanceof WindowManager.BadTokenException) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof AssertionError && stackTrace.contains("com.airbnb.lottie.LottieAnimationView")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof SQLiteFullException && stackTrace.contains("android.database.sqlite.SQLiteConnection.nativeExecuteForChangedRowCount")) {
                CrashReport.postCatchedException(ex);
                return false;
            } else if (stackTrace.contains("com.tencent.tbs.core") || stackTrace.contains("com.tencent.smtt.webkit") || stackTrace.contains("com.tencent.tbs.common")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (stackTrace.contains("com.qq.e.comm.plugin")) {
                CrashReport.postCatchedException(ex);
                return true;
            }
        } else {
            ret = false;
        }
        // Reached when no case matched or the opening guard failed; ret is never set to anything
        // but false.
        return ret;
    }

    /**
     * Main-thread counterpart of filterException, called from the looper runnable in init. It
     * checks for a non-empty message instead of the thread, and has its own list of cases tested
     * in order. A match reports to CrashReport and returns true, so the nested main loop is
     * restarted instead of crashing.
     */
    private boolean filterUiException(Throwable ex) {
        boolean ret = false;
        if (ConstantsOpenSdk.isDebug) {
            return false;
        }

        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            String stackTrace = Log.getStackTraceString(ex);
            if(TextUtils.isEmpty(stackTrace)){
                return false;
            }
            if (stackTrace.contains("com.android.webview.chromium.WebViewContentsClientAdapter.showDefaultJsDialog") || stackTrace.contains("com.tencent.smtt.sdk.JsDialogHelper.showDialog")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof NullPointerException && stackTrace.contains("android.os.Message.toString") && stackTrace.contains("Attempt to invoke virtual method 'java.lang.Class java.lang.Object.getClass()' on a null object reference")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof NullPointerException && stackTrace.contains("android.support.v4.app.FragmentManagerImpl.makeInactive") && stackTrace.contains("void android.util.SparseArray.put")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof IllegalArgumentException && stackTrace.contains("bitmap size exceeds 32bits") && stackTrace.contains("android.graphics.Bitmap.nativeCreate")) {
                CrashReport.postCatchedException(ex);
                XmLogger2.log("CrashHandle拦截", stackTrace);
                return true;
            } else if (ex instanceof RuntimeException && stackTrace.contains("Package not found: com.google.android.webview") && stackTrace.contains("com.tencent.smtt.sdk.WebViewDelegate.getPackageId")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalArgumentException && stackTrace.contains("timeInMillis must be between the values of getMinDate() and getMaxDate()") && stackTrace.contains("android.widget.CalendarViewLegacyDelegate.goTo")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof SecurityException && stackTrace.contains("Unable to start service") && stackTrace.contains("act=ACTION_CONSTRAINTS_CHANGED cmp=com.ximalaya.ting.android/androidx.work.impl.background.systemalarm.SystemAlarmService")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if(ex instanceof WindowManager.BadTokenException) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalArgumentException && stackTrace.contains("firework_container_id")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof AssertionError && stackTrace.contains("com.airbnb.lottie.LottieAnimationView")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalArgumentException && stackTrace.contains("Unable to create layer for FeedApplication")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof ClassCastException && stackTrace.contains("android.view.ViewGroup$LayoutParams cannot be cast to")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof ClassNotFoundException && stackTrace.contains("com.alibaba.security.biometrics.face.auth.FaceLivenessActivity")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof NullPointerException && stackTrace.contains("android.animation.PropertyValuesHolder.setupSetterAndGetter")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof IllegalStateException && stackTrace.contains("Unable to create layer for FeedApplication")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (ex instanceof NullPointerException && stackTrace.contains("com.ximalaya.ting.android.main.playModule.view")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (stackTrace.contains("com.tencent.tbs.core") || stackTrace.contains("com.tencent.smtt.webkit") || stackTrace.contains("com.tencent.tbs.common")) {
                CrashReport.postCatchedException(ex);
                return true;
            }else if(stackTrace.contains("androidx.work.impl.background.systemalarm.RescheduleReceiver")){
                CrashReport.postCatchedException(ex);
                return true;
            }else if (stackTrace.contains("com.ximalaya.ting.android.car.applink.AppLinkService")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (stackTrace.contains("int android.view.View.mPrivateFlags")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (stackTrace.contains("Package not found: com.android.webview")) {
                CrashReport.postCatchedException(ex);
                return true;
            } else if (stackTrace.contains("com.qq.e.comm.plugin")) {
                CrashReport.postCatchedException(ex);
                return true;
            }
        }
        return ret;
    }

    /**
     * mUiHandler posts to the main Looper, and mLooperRunnable re-posts itself after each
     * swallowed exception, so both stay in use for as long as the process runs.
     */
    private Handler mUiHandler;
    private Runnable mLooperRunnable;

    private CrashHandler() {
    }

    @SuppressWarnings("unused")
    private static final String INTENT_ERROR_INFO = "intent_return_exception";

    @SuppressWarnings("unused")
    private static final String INTENT_LOAD_PATCH_VERSION = "intent_load_patch_version";


    private static final String INTENT_RETURN_CODE = "intent_return_code";

    private static final int LOAD_OK = 0;
    private static final int LOAD_ERROR = -1;

    /**
     * Creates the single instance lazily under a class lock, checking again inside the lock so
     * that two threads racing past the first check still build only one object.
     */
    public static CrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (CrashHandler.class) {
                if (crashHandler == null)
                    crashHandler = new CrashHandler();
            }
        }
        return crashHandler;
    }

    /**
     * Builds the path for a new crash log under the app's private root directory and creates its
     * parent folders. It returns null when external storage is not mounted. For phone model M and
     * version name V, the format gives root/files/error/M_V_yyyy_MM_dd_HH_mm_ss.txt with the
     * current time filled in. Two crashes in the same second therefore share one file.
     */
    public static File getLogFilePath(Context context) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String logFilePath = "%s/files/error/%s_%s%s.txt";

        logFilePath = String.format(
                logFilePath,
                FileUtilBase.getPrivateRootDir(context), SerialInfo
                        .getPhoneModel(), SerialInfo.getVersionName(context),
                simpleDateFormat.format(new java.util.Date()));

        File file = new File(logFilePath);
        File parentFile = file.getParentFile();
        // mkdirs creates every missing level of the directory path, not only the last folder.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        return file;
    }

    /**
     * Appends one crash record to the file from getLogFilePath: device info, the time, thread id,
     * message and full trace, followed by a dashed separator line. Any failure is swallowed,
     * including the null file returned when storage is unmounted, so logging never throws back
     * into the crash path. Closing the PrintWriter also closes the FileWriter beneath it.
     */
    public static void writeLog(Context context, Thread thread, Throwable ex) {
        File logFile = getLogFilePath(context);
        FileWriter fileWriter = null;
        PrintWriter printWriter = null;

        try {
            fileWriter = new FileWriter(logFile, true);
            printWriter = new PrintWriter(fileWriter);
            printWriter
                    .print(String
                            .format("%s\r\n\r\n%s\r\n\r\nThread: %d\r\n\r\nMessage:\r\n\r\n%s\r\n\r\nStack Trace:\r\n\r\n%s",
                                    BaseUtil.geDeviceInfo(context), new Date(),
                                    thread.getId(), ex.getMessage(),
                                    Log.getStackTraceString(ex)));

            printWriter
                    .print("\n\n---------------------------------------------------------------------------\n\n");

        } catch (Throwable ee) {

        } finally {

            if (null != printWriter)
                printWriter.close();

        }
    }

    /**
     * Should run once and early; the Context is kept for the later crash path. If
     * CrashHandlerProxy.init ran first, the proxy becomes the saved previous handler. The flag set
     * below then makes the proxy go straight to its own saved handler, so it records the crash but
     * does not repeat the upload and SafeStartManager steps.
     */
    public void init(Context ctx) {
        mContext = ctx;

        // Saved before being replaced, so that unfiltered crashes can still reach the previous
        // handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        CrashHandlerProxy.getInstance().setUserSystemDefaultHandler(true);

        mUiHandler = new Handler(Looper.getMainLooper());
        // Looper.loop is called from inside a message on the main thread, so later messages run in
        // this nested loop and their exceptions reach the catch below instead of ending the main
        // thread. Only Exception is caught; Errors still propagate. Debug builds and unfiltered
        // exceptions are rethrown and reach the default handler as a real crash.
        mLooperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.loop();
                } catch (Exception ex) {
                    if(ConstantsOpenSdk.isDebug){
                        throw ex;
                    } else {
                        if (filterUiException(ex)) {
                            ex.printStackTrace();
                            CrashReport.postCatchedException(ex);
                            // restart the main loop after a swallowed exception
                            mUiHandler.post(mLooperRunnable);
                        } else {
                            throw ex;
                        }
                    }
                }
            }
        };
        // This first post starts the nested loop the next time the main thread processes its
        // messages.
        mUiHandler.post(mLooperRunnable);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A filtered exception returns here without calling the previous handler, so the process
        // keeps running and only the crashing thread ends.
        if (filterException(ex, thread)) {
            return;
        }
        UploadCrashLog.uploadCrashLog(ex, TAG);
        onFastCrashProtect();
        SafeStartManager.newInstance().crash(mContext);
        // The local crash file is written only in debug builds, and only when both the thread and
        // the exception are present.
        if (null != thread && null != ex && ConstantsOpenSdk.isDebug) {
            CrashHandler.writeLog(mContext, thread, ex);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {

            // With no previous handler saved, the process exits with status 0.
            System.exit(0);
        }

    }

    /**
     * 快速crash保护逻辑
     */
    public static void onFastCrashProtect() {
    }


}
