/*
 * Looks up a core file path and, if one is found, hands it as the zip file to a child UcmSetupTask
 * that shares this task's callbacks and options. The verify policy may be adjusted first, based on
 * a param. A single stat value tracks how far run got and is logged at the end.
 */
package com.uc.webview.export.internal.setup;

import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.utility.CorePathUtil;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.StringUtil;

import support.common.log.util.LogHelper;

public class SetupCoreTask extends UCSubSetupTask {

    public static String tag = "ap";

    // Stat values reported when run() finishes.
    public static long statInit = 1L;

    public static long statRunning = 2L;

    public static long statCoreFound = 4L;

    public static long statCoreNotFound = 8L;

    public static long statPrivateDirSuffix = 16L;

    public static String getTag() {
        return tag;
    }

    @Override
    public void run() {
        // The finally block logs the last stat set here, even on early return or a throw.
        long stat = statRunning;
        try {
            IWaStat.WaStat.stat("csc_scftc");
            // Any value other than "0", including a missing option, returns at once without
            // setting up a core.
            if (!"0".equals((String) UCCore.getGlobalOption("process_private_data_dir_suffix"))) {
                stat = statPrivateDirSuffix;
                return;
            }
            SetupState eventCallback = (SetupState) onEvent("success", new SuccessCallback(this));
            eventCallback = (SetupState) eventCallback.onEvent("exception", new ExceptionCallback(this));
            eventCallback = (SetupState) eventCallback.onEvent("setup", new SetupEventCallback(this));
            eventCallback.onEvent("switch", new SwitchCallback(this));
            String sdCoreDecFilePath = CorePathUtil.getSdCoreDecFilePath(getContext().getApplicationContext());
            Log.d(tag, ".run sdCoreDecFilePath: " + sdCoreDecFilePath);
            // The 3036 exception is caught below and only printed, so run ends with
            // statCoreNotFound logged.
            if (StringUtil.isEmpty(sdCoreDecFilePath)) {
                stat = statCoreNotFound;
                IWaStat.WaStat.stat("csc_scfe");
                throw new UCSetupException(3036, tag + " not found uc core");
            }
            stat = statCoreFound;
            // The stored policy may stay null; it defaults to 0 only when one of the param
            // branches applies.
            Integer verifyPolicy = (Integer) mOptions.get("VERIFY_POLICY");
            String param = UCCore.getParam("sc_vrfplc");
            // With no stored policy, "sc_vrfaha" gives 0xc000007f, and "sc_vrfahs" then masks off
            // the top bit, giving 0x4000007f.
            if ("sc_vrfaha".equals(param)) {
                verifyPolicy = (verifyPolicy == null ? 0 : verifyPolicy) | 0xc000007f;
            } else if ("sc_vrfahs".equals(param)) {
                verifyPolicy = (verifyPolicy == null ? 0 : verifyPolicy) | 0xc000007f;
                verifyPolicy = verifyPolicy & Integer.MAX_VALUE;
            }
            IWaStat.WaStat.stat("csc_scfd");
            // Only ucmZipFile carries the found path; the other file and directory options are set
            // to null.
            SetupState ucmSetupTask = (SetupState) new UcmSetupTask().setParent(this);
            ucmSetupTask = (SetupState) ucmSetupTask.setCallbacks(mCallbacks);
            ucmSetupTask = (SetupState) ucmSetupTask.setOptions(mOptions);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("VERIFY_POLICY", verifyPolicy);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("dexFilePath", null);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("soFilePath", null);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("resFilePath", null);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("ucmCfgFile", null);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("ucmKrlDir", null);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("ucmZipFile", sdCoreDecFilePath);
            ucmSetupTask = (SetupState) ucmSetupTask.setup("scst_flag", Boolean.valueOf(true));
            ucmSetupTask.setup("bo_enable_load_class", Boolean.valueOf(false));
            // mCallbacks is cleared only after being passed to the child.
            mCallbacks = null;
            resetCrashFlag();
            ucmSetupTask.start();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            LogHelper.logValue(".run stat: ", stat, tag);
        }
    }
}
