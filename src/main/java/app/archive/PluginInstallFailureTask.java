/*
 * Reports a plugin install failure to every listener registered for the same install task in the
 * InstallCallback's manager. The task key is rebuilt from args to find it, and the entry itself
 * stays in installTasks.
 */
package app.archive;

import android.os.Bundle;
import android.text.TextUtils;

import com.cocos.game.CocosGamePluginManagerV2;

import java.util.List;
import java.util.Map;

public class PluginInstallFailureTask implements Runnable {

    public final Throwable error;
    public final PluginInstallTask manager;

    public PluginInstallFailureTask(PluginInstallTask manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        PluginInstallTask task = manager;
        Bundle args = task.args;
        Throwable error = this.error;
        PluginInstallManager.InstallCallback callback = (PluginInstallManager.InstallCallback) task.callback;
        // Tasks are keyed by provider, or provider_version when a version is given.
        String key = args.getString("provider");
        String version = args.getString("version");
        if (!TextUtils.isEmpty(version)) {
            // Provider "maps" and version "1.2" give "maps_1.2"; without a version the key is just
            // "maps".
            key = key + "_" + version;
        }
        Map<String, Object> taskInfo = callback.manager.installTasks.get(key);
        if (taskInfo != null) {
            // Each listener gets the original args and error.
            for (CocosGamePluginManagerV2.PluginInstallListener listener : (List<CocosGamePluginManagerV2.PluginInstallListener>) taskInfo.get("listeners")) {
                listener.onInstallFailure(args, error);
            }
        } else {
            String message = "task info is empty, key: " + key;
        }
    }
}
