/*
 * Performs APM start-up steps as a Runnable, in a fixed order: it loads the cached config when
 * allowed, syncs the config, then reports it for the main process.
 */
package com.ximalaya.ting.android.apm;

import android.content.SharedPreferences;

class InitTask implements Runnable {

    final XmApm apm;

    InitTask(XmApm apm) {
        this.apm = apm;
    }

    @Override
    public void run() {
        // In a debuggable build, the cached config is skipped unless use_debug_config is set to
        // false, because the key reads true when unset.
        if (apm.mIsDebuggable) {
            SharedPreferences preferences = ApmPreferences.getPreferences(apm.mContext);
            boolean useDebug = preferences.getBoolean("use_debug_config", true);
            if (!useDebug) {
                ConfigManager.getInstance().loadCachedConfig();
            }
        } else {
            ConfigManager.getInstance().loadCachedConfig();
        }
        apm.syncConfig();
        ConfigManager.getInstance().reportConfigForMainProcess(apm.mApmInitConfig);
    }
}
