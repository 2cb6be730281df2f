/*
 * Startup-timing module for the APM framework. init acts only in the main process and only with a
 * non-null config, and it always finishes on the main thread: it runs there directly or posts a
 * ModuleInitTask. runInitInUi then stores the config and logger in static fields and hands
 * StartUpRecorder's upload item to the logger at most once. release follows the same thread rule
 * to call StartUpRecorder.release. createAntiSerializer supplies the reader that turns stored
 * "apm"/"startup" records back into StartUpUploadItem objects.
 */
package com.ximalaya.ting.android.apm.startup;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

public class ApmStartUpModule implements IApmModule {
    static IModuleLogger mIModuleLogger;
    /**
     * A non-null value marks initialization as done, and it is shared by every instance because
     * the field is static. Later init calls, including initForDebugger, return early and keep the
     * first config and logger.
     */
    static ModuleConfig sModuleConfig;
    public static final String APM_MODULE_NAME = "apm";
    public static final String START_UP_MODULE_NAME = "startup";

    public static ApmStartUpModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new StartUpAntiSerializer();
    }

    @Override
    public void init(Application application, ModuleConfig moduleConfig, boolean debuggable, IModuleLogger iModuleLogger) {
        boolean myThreadIsUiThread;
        if (moduleConfig == null || !ProcessUtil.isMainProcess(application)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myThreadIsUiThread = true;
        } else {
            myThreadIsUiThread = false;
        }
        if (myThreadIsUiThread) {
            runInitInUi(moduleConfig, debuggable, iModuleLogger);
        } else {
            // Posting defers the work to the main looper, so init called from a background thread
            // returns before runInitInUi has run.
            new Handler(Looper.getMainLooper()).post(new ModuleInitTask(this, moduleConfig, debuggable, iModuleLogger));
        }
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger iModuleLogger) {
        ModuleConfig moduleConfig = new ModuleConfig();
        moduleConfig.setEnable(true);
        init(application, moduleConfig, true, iModuleLogger);
    }

    final void runInitInUi(ModuleConfig moduleConfig, boolean debuggable, IModuleLogger iModuleLogger) {
        if (sModuleConfig != null) {
            return;
        }
        sModuleConfig = moduleConfig;
        mIModuleLogger = iModuleLogger;
        StartUpLog.setDebuggable(debuggable);
        // the recorded startup data is uploaded only once
        if (sModuleConfig.isEnable() && StartUpRecorder.isRecordEnabled()
                && StartUpRecorder.getUploadItem() != null && !StartUpRecorder.uploaded) {
            // The flag is set before the logger and API-level checks, so a null logger or an old
            // device still uses up the single upload.
            StartUpRecorder.uploaded = true;
            if (StartUpLog.isEnabled()) {
                StartUpLog.logDebug(START_UP_MODULE_NAME, "startUpUploadItem:" + StartUpRecorder.getUploadItem().serialize());
            }
            if (mIModuleLogger == null) {
                return;
            }
            // The enclosing condition already requires recording to be enabled, so this returns on
            // every API level below 21.
            if ((StartUpRecorder.isRecordEnabled() || StartUpRecorder.isRecordForced()) && Build.VERSION.SDK_INT < 21) {
                return;
            }
            if (!StartUpRecorder.notUploadData) {
                // Uses the same "apm" and "startup" strings that StartUpAntiSerializer checks when
                // reading records back.
                mIModuleLogger.log(START_UP_MODULE_NAME, "apm", START_UP_MODULE_NAME, StartUpRecorder.getUploadItem());
            } else {
                XmLogger2.logDebug(START_UP_MODULE_NAME, "startUpUploadItem:  notUploadData is true");
            }
        }
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession iDebugSession) {
        return null;
    }

    @Override
    public String getModuleName() {
        return START_UP_MODULE_NAME;
    }

    @Override
    public void saveData(Map<String, Object> map) {
    }

    @Override
    public void release(Application application) {
        boolean myThreadIsUiThread;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myThreadIsUiThread = true;
        } else {
            myThreadIsUiThread = false;
        }
        if (myThreadIsUiThread) {
            // On any other thread, ReleaseTask makes this call later on the main looper, so
            // StartUpRecorder.release runs on the main thread like the init path.
            StartUpRecorder.release();
        } else {
            new Handler(Looper.getMainLooper()).post(new ReleaseTask(this));
        }
    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the JVM does on the first getInstance
         * call, without explicit locking.
         */
        private static ApmStartUpModule INSTANCE = new ApmStartUpModule();
    }
}
