/*
 * Sets up the logging library at startup and keeps its switches in step with remote configuration.
 * init reads the xmlog and xmlogsync flags, both defaulting to true, and builds an upload handler
 * backed by CreateGlobalFactory. It passes both to XmLogger.init. In the main process it then
 * registers ConfigRefreshCallback, which re-reads the same two flags through refreshLogSwitches
 * after every successful fetch. setUploadEnvironment works on its own and selects the upload
 * failure strategy's environment.
 */
package com.ximalaya.ting.android.host.manager.xmlog;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.LogUploadHandler;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.UploadFailStrategy;

public class XmLogManager {
    public static void setUploadEnvironment() {
        int evn = BaseConstants.environmentId;
        // Only environment 4 is passed through as is; 1 and every other id map to 1.
        if (evn == 1) {
            UploadFailStrategy.applyEnvironment(1);
        } else if (evn == 4) {
            UploadFailStrategy.applyEnvironment(4);
        } else {
            UploadFailStrategy.applyEnvironment(1);
        }
    }

    /**
     * Package-private entry point used by ConfigRefreshCallback.
     */
    static void refreshLogSwitches() {
        applyLogSwitches();
    }

    private static void applyLogSwitches() {
        boolean enLog = ConfigureCenter.getInstance().getBool("android", "xmlog", true);
        boolean enSyncLog = ConfigureCenter.getInstance().getBool("android", "xmlogsync",  true);
        XmLogger.Control.enableLog(enLog);
        XmLogger.Control.enableSyncLog(enSyncLog);
    }

    public static void init(Context context) {
        CreateGlobalFactory factory = new CreateGlobalFactory();
        boolean enLog = ConfigureCenter.getInstance().getBool("android", "xmlog", true);
        boolean enSyncLog = ConfigureCenter.getInstance().getBool("android", "xmlogsync",  true);

        LogUploadHandler uploadHandler = null;
        // Construction is retried once after a failure, and the first error is always sent to
        // Bugly. If the retry also fails, the handler stays null and is passed to the config as
        // null.
        try {
            uploadHandler = new LogUploadHandler(context, factory);
        } catch (Throwable e) {
            try {
                uploadHandler = new LogUploadHandler(context, factory);
            } catch (Throwable ne) {
                ne.printStackTrace();
            }
            CrashReport.postCatchedException(e);
        }
        XmLogger.init(context, new XmLogConfig.Builder()
                .setSyncEnable(enSyncLog)
                .setWritFileEnable(enLog)
                .setEncryptEnable(true)
                .setUploadHandler(uploadHandler)
                .setAppVersion(DeviceUtil.getVersionFour(context))
                .setNewUser(ToolUtil.isFirstInstallApp(context))
                .setUploadHandler(uploadHandler)
                .setLogDebugListener(new TraceLogDebugListener())
                .build());

        // Only the main process listens for config updates, so other processes keep the switch
        // values read during init.
        if (BaseUtil.isMainProcess(context)) {
            ConfigureCenter.getInstance().registerConfigFetchCallback(new ConfigRefreshCallback());
        }
    }

}
