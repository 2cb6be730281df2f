/*
 * Records each non-null uncaught exception as a CrashInfo through LocalFileManager before deciding
 * what else to do. init saves the current default handler and installs the shared instance. When
 * CrashHandler.init has set the flag, crashes go straight to that saved handler. Otherwise the
 * proxy runs CrashHandler's filtering, upload, SafeStartManager and debug-log steps itself, then
 * delegates or exits.
 */
package com.ximalaya.ting.android.framework;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.apm.stat.LocalFileManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

/**
 * 用于CrashHandler的代理实现
 *
 */

public class CrashHandlerProxy implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile, so a value set by CrashHandler.init on one thread is seen by whichever thread
     * later crashes.
     */
    private volatile boolean mUserSystemDefaultHandler;
    private Thread.UncaughtExceptionHandler mSystemDefaultHandler;
    private Context mContext;

    public static CrashHandlerProxy getInstance() {
        return InnerHolder.sCrashHandlerProxy;
    }

    public void init(Context ctx) {
        mContext = ctx;
        mSystemDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public boolean isUserSystemDefaultHandler() {
        return mUserSystemDefaultHandler;
    }

    public void setUserSystemDefaultHandler(boolean userSystemDefaultHandler) {
        this.mUserSystemDefaultHandler = userSystemDefaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The record is written even for exceptions that the filter later swallows; crashType is
        // always 0 here.
        if (e != null) {
            CrashInfo crashInfo = new CrashInfo();
            crashInfo.crashType = 0;
            crashInfo.errorType = e.getClass().getName();
            crashInfo.errorMessage = e.getMessage();
            crashInfo.errorStack = Log.getStackTraceString(e);
            LocalFileManager.getInstance().write("ting", "crash", crashInfo);
        }
        if (isUserSystemDefaultHandler()) {
            mSystemDefaultHandler.uncaughtException(t, e);
        } else {
            if (CrashHandler.filterException(e, t)) {
                return;
            }

            UploadCrashLog.uploadCrashLog(e, "CrashHandlerProxy");
            CrashHandler.onFastCrashProtect();
            SafeStartManager.newInstance().crash(mContext);
            if (null != t && null != e && ConstantsOpenSdk.isDebug) {
                CrashHandler.writeLog(mContext, t, e);
            }
            if (mSystemDefaultHandler != null) {
                mSystemDefaultHandler.uncaughtException(t, e);
            } else {
                System.exit(0);
            }
        }
    }

    /**
     * The instance is created when getInstance first touches this class, and JVM class
     * initialization ensures exactly one is built.
     */
    private static class InnerHolder {

        private static CrashHandlerProxy sCrashHandlerProxy = new CrashHandlerProxy();
    }

    private CrashHandlerProxy() {

    }
}
